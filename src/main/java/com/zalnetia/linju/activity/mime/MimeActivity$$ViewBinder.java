/*
 * Connects the views of a MimeActivity to its annotated fields and later lets them go. bind looks
 * up each of the 24 view ids in the given source and assigns the view, cast to the field's
 * declared type, to the matching field. unbind sets the same 24 fields back to null. bind has to
 * run before the fragment touches any of these fields. After unbind every one of them reads as
 * null, so code that may still run afterwards must check before using them.
 */
package com.zalnetia.linju.activity.mime;

import butterknife.ButterKnife;

import com.zalnetia.linju.R;

/**
 * The type parameter lets a subclass of MimeActivity use this binder too, since every assignment
 * goes only through fields declared on MimeActivity.
 */
public class MimeActivity$$ViewBinder<T extends MimeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the source holds no view with the given id, and the quoted string
   * names the field in that error. castView then casts the view to the type the assignment
   * expects, so a layout view of another class also fails here rather than at first use. Each
   * lookup is independent of the others, so the order of these lines does not matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.image_protrait = finder.castView(finder.findRequiredView(source, R.id.image_protrait, "field 'image_protrait'"), R.id.image_protrait, "field 'image_protrait'");
    target.rlMimeinfo = finder.castView(finder.findRequiredView(source, R.id.rl_mimeinfo, "field 'rlMimeinfo'"), R.id.rl_mimeinfo, "field 'rlMimeinfo'");
    target.tv_name = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'"), R.id.tv_name, "field 'tv_name'");
    target.tv_login = finder.castView(finder.findRequiredView(source, R.id.tv_login, "field 'tv_login'"), R.id.tv_login, "field 'tv_login'");
    target.tv_phone = finder.castView(finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'"), R.id.tv_phone, "field 'tv_phone'");
    target.iv_personinfo = finder.castView(finder.findRequiredView(source, R.id.iv_personinfo, "field 'iv_personinfo'"), R.id.iv_personinfo, "field 'iv_personinfo'");
    target.ll_topic = finder.castView(finder.findRequiredView(source, R.id.ll_topic, "field 'll_topic'"), R.id.ll_topic, "field 'll_topic'");
    target.ll_collect = finder.castView(finder.findRequiredView(source, R.id.ll_collect, "field 'll_collect'"), R.id.ll_collect, "field 'll_collect'");
    target.tv_topicnum = finder.castView(finder.findRequiredView(source, R.id.tv_topicnum, "field 'tv_topicnum'"), R.id.tv_topicnum, "field 'tv_topicnum'");
    target.tv_collectnum = finder.castView(finder.findRequiredView(source, R.id.tv_collectnum, "field 'tv_collectnum'"), R.id.tv_collectnum, "field 'tv_collectnum'");
    target.rl_expert = finder.castView(finder.findRequiredView(source, R.id.rl_expert, "field 'rl_expert'"), R.id.rl_expert, "field 'rl_expert'");
    target.rl_add_service = finder.castView(finder.findRequiredView(source, R.id.rl_add_service, "field 'rl_add_service'"), R.id.rl_add_service, "field 'rl_add_service'");
    target.rl_ticket = finder.castView(finder.findRequiredView(source, R.id.rl_ticket, "field 'rl_ticket'"), R.id.rl_ticket, "field 'rl_ticket'");
    target.rl_set = finder.castView(finder.findRequiredView(source, R.id.rl_set, "field 'rl_set'"), R.id.rl_set, "field 'rl_set'");
    target.rl_groupbuy = finder.castView(finder.findRequiredView(source, R.id.rl_groupbuy, "field 'rl_groupbuy'"), R.id.rl_groupbuy, "field 'rl_groupbuy'");
    target.rl_bind_community = finder.castView(finder.findRequiredView(source, R.id.rl_bind_community, "field 'rl_bind_community'"), R.id.rl_bind_community, "field 'rl_bind_community'");
    target.rl_advice = finder.castView(finder.findRequiredView(source, R.id.rl_advice, "field 'rl_advice'"), R.id.rl_advice, "field 'rl_advice'");
    target.tv_expert = finder.castView(finder.findRequiredView(source, R.id.tv_expert, "field 'tv_expert'"), R.id.tv_expert, "field 'tv_expert'");
    target.tv_ticket = finder.castView(finder.findRequiredView(source, R.id.tv_ticket, "field 'tv_ticket'"), R.id.tv_ticket, "field 'tv_ticket'");
    target.tv_bind_community = finder.castView(finder.findRequiredView(source, R.id.tv_bind_community, "field 'tv_bind_community'"), R.id.tv_bind_community, "field 'tv_bind_community'");
    target.tv_advice = finder.castView(finder.findRequiredView(source, R.id.tv_advice, "field 'tv_advice'"), R.id.tv_advice, "field 'tv_advice'");
    target.tv_groupbuy = finder.castView(finder.findRequiredView(source, R.id.tv_groupbuy, "field 'tv_groupbuy'"), R.id.tv_groupbuy, "field 'tv_groupbuy'");
    target.tv_communityname = finder.castView(finder.findRequiredView(source, R.id.tv_communityname, "field 'tv_communityname'"), R.id.tv_communityname, "field 'tv_communityname'");
    target.img_community = finder.castView(finder.findRequiredView(source, R.id.img_community, "field 'img_community'"), R.id.img_community, "field 'img_community'");
  }

  /**
   * Clears exactly the fields that bind sets, so the target no longer holds views after teardown;
   * a field added to bind must also be cleared here to keep the two lists matched.
   */
  @Override public void unbind(T target) {
    target.image_protrait = null;
    target.rlMimeinfo = null;
    target.tv_name = null;
    target.tv_login = null;
    target.tv_phone = null;
    target.iv_personinfo = null;
    target.ll_topic = null;
    target.ll_collect = null;
    target.tv_topicnum = null;
    target.tv_collectnum = null;
    target.rl_expert = null;
    target.rl_add_service = null;
    target.rl_ticket = null;
    target.rl_set = null;
    target.rl_groupbuy = null;
    target.rl_bind_community = null;
    target.rl_advice = null;
    target.tv_expert = null;
    target.tv_ticket = null;
    target.tv_bind_community = null;
    target.tv_advice = null;
    target.tv_groupbuy = null;
    target.tv_communityname = null;
    target.img_community = null;
  }
}
