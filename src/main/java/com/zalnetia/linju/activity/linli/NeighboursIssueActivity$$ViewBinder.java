/*
 * Binds six views for a NeighboursIssueActivity: bind looks up each required view by id in the
 * source, casts it to the field's type and stores it on the target, and unbind clears the same six
 * fields. bind has to run before the activity reads any of these fields, and each id here must
 * match the one in that field's @Bind annotation.
 */
package com.zalnetia.linju.activity.linli;

import butterknife.ButterKnife;

/**
 * 邻里活动的发布
 * <p/>
 */
public class NeighboursIssueActivity$$ViewBinder<T extends NeighboursIssueActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the quoted field when the id is absent from
        // the source, so a layout without any of these ids stops binding at that view.
        target.tvInput = finder.castView(finder.findRequiredView(source, com.zalnetia.linju.R.id.tv_input, "field 'tvInput'"), com.zalnetia.linju.R.id.tv_input, "field 'tvInput'");
        target.noScrollgridview = finder.castView(finder.findRequiredView(source, com.zalnetia.linju.R.id.noScrollgridview, "field 'noScrollgridview'"), com.zalnetia.linju.R.id.noScrollgridview, "field 'noScrollgridview'");
        target.umengCommEmoji = finder.castView(finder.findRequiredView(source, com.zalnetia.linju.R.id.umeng_comm_emoji, "field 'umengCommEmoji'"), com.zalnetia.linju.R.id.umeng_comm_emoji, "field 'umengCommEmoji'");
        target.umengCommEmojiview = finder.castView(finder.findRequiredView(source, com.zalnetia.linju.R.id.umeng_comm_emojiview, "field 'umengCommEmojiview'"), com.zalnetia.linju.R.id.umeng_comm_emojiview, "field 'umengCommEmojiview'");
        target.mCommentLayout = finder.castView(finder.findRequiredView(source, com.zalnetia.linju.R.id.comment_edit_layout, "field 'mCommentLayout'"), com.zalnetia.linju.R.id.comment_edit_layout, "field 'mCommentLayout'");
        target.rootView = finder.castView(finder.findRequiredView(source, com.zalnetia.linju.R.id.root_view, "field 'rootView'"), com.zalnetia.linju.R.id.root_view, "field 'rootView'");
    }
    /**
     * Clearing the fields lets the target drop its references to the views, so any code that runs
     * after unbind sees null for each of them.
     */
    @Override
    public void unbind(T target) {
        target.tvInput = null;
        target.noScrollgridview = null;
        target.umengCommEmoji = null;
        target.umengCommEmojiview = null;
        target.mCommentLayout = null;
        target.rootView = null;
    }
}
