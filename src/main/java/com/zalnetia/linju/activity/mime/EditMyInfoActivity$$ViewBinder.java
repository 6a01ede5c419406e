/*
 * ButterKnife binder for EditMyInfoActivity. bind looks up each of the fourteen views by resource
 * id in the given source, casts it to the field's type and assigns it to the target, and unbind
 * nulls the same fields. Every lookup goes through findRequiredView, so a layout missing any of
 * these ids fails binding instead of leaving a null field. Both methods must stay in step with the
 * @Bind fields declared on the activity.
 */
package com.zalnetia.linju.activity.mime;

import butterknife.ButterKnife;

import com.zalnetia.linju.R;

public class EditMyInfoActivity$$ViewBinder<T extends EditMyInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // castView converts the found view to the target field's declared type, so a view of a
    // mismatched class fails here rather than later in the activity.
    target.image_head = finder.castView(finder.findRequiredView(source, R.id.image_head, "field 'image_head'"), R.id.image_head, "field 'image_head'");
    target.rl_head = finder.castView(finder.findRequiredView(source, R.id.rl_head, "field 'rl_head'"), R.id.rl_head, "field 'rl_head'");
    target.rl_username = finder.castView(finder.findRequiredView(source, R.id.rl_username, "field 'rl_username'"), R.id.rl_username, "field 'rl_username'");
    target.rl_sex = finder.castView(finder.findRequiredView(source, R.id.rl_sex, ""), R.id.rl_sex, "");
    target.rl_age = finder.castView(finder.findRequiredView(source, R.id.rl_age, "field 'rl_age'"), R.id.rl_age, "field 'rl_age'");
    target.rl_job = finder.castView(finder.findRequiredView(source, R.id.rl_job, "field 'rl_job'"), R.id.rl_job, "field 'rl_job'");
    target.rl_tag = finder.castView(finder.findRequiredView(source, R.id.rl_tag, "field 'rl_tag'"), R.id.rl_tag, "field 'rl_tag'");
    target.rl_sign = finder.castView(finder.findRequiredView(source, R.id.rl_sign, "field 'rl_sign'"), R.id.rl_sign, "field 'rl_sign'");
    target.tv_name = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'"), R.id.tv_name, "field 'tv_name'");
    target.tv_sex = finder.castView(finder.findRequiredView(source, R.id.tv_sex, ""), R.id.tv_sex, "");
    target.tv_age = finder.castView(finder.findRequiredView(source, R.id.tv_age, "field 'tv_age'"), R.id.tv_age, "field 'tv_age'");
    target.tv_job = finder.castView(finder.findRequiredView(source, R.id.tv_job, "field 'tv_job'"), R.id.tv_job, "field 'tv_job'");
    target.tv_tag = finder.castView(finder.findRequiredView(source, R.id.tv_tag, "field 'tv_tag'"), R.id.tv_tag, "field 'tv_tag'");
    target.tv_sign = finder.castView(finder.findRequiredView(source, R.id.tv_sign, "field 'tv_sign'"), R.id.tv_sign, "field 'tv_sign'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every reference drops the activity's hold on its views once unbinding happens; the
    // field list mirrors bind exactly.
    target.image_head = null;
    target.rl_head = null;
    target.rl_username = null;
    target.rl_sex = null;
    target.rl_age = null;
    target.rl_job = null;
    target.rl_tag = null;
    target.rl_sign = null;
    target.tv_name = null;
    target.tv_sex = null;
    target.tv_age = null;
    target.tv_job = null;
    target.tv_tag = null;
    target.tv_sign = null;
  }
}
