/*
 * Draws one hobby tag as a checkable row and tracks which tags are checked, capping the selection
 * at three. The checked flag lives on each PersonItemEntity. render paints the row from that flag
 * and adds checked items to checkedItems. onItemClick flips the flag, repaints the row, and adds
 * or removes the item. Callers read the selection through getCheckedItems.
 */
package com.zalnetia.linju.renderer.mime;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalnetia.core.adapter.item.ItemFactory;
import com.zalnetia.core.util.ToastUtils;
import com.zalnetia.linju.R;
import com.zalnetia.linju.entity.mime.PersonItemEntity;

import java.util.ArrayList;
import java.util.List;

public class PersonTagRenderer extends ItemFactory {
    private List<PersonItemEntity> items;
    /**
     * Returned by reference, so callers see later toggles; contains and remove compare items with
     * PersonItemEntity's equals.
     */
    private List<PersonItemEntity> checkedItems = new ArrayList<>();
    public List<PersonItemEntity> getCheckedItems() {
        return checkedItems;
    }

    @Bind(R.id.tv_tag)
    TextView tv_tag;
    @Bind(R.id.iv_tag)
    ImageView iv_tag;
    @Bind(R.id.ll_tag)
    LinearLayout ll_tag;

    public PersonTagRenderer(List<PersonItemEntity> items)
    {
        this.items = items;
    }

    @Override
    public void render() {
        PersonItemEntity personItem = (PersonItemEntity) getContent();
        if(personItem!=null)
        {
            // Checked rows get the highlight colour and the first tag icon.
            if(personItem.ischeck()) {
                tv_tag.setTextColor(Color.parseColor("#fea00f"));
                iv_tag.setImageResource(R.mipmap.icon_me_biaoqian1);
                personItem.setIscheck(true);
                // A row drawn again (scrolling back, a refresh) is already in the selection.
                if (!checkedItems.contains(personItem)) {
                    checkedItems.add(personItem);
                }
            }
            else {
                // Unchecked rows get the b_black colour and the second tag icon; the item is
                // removed from checkedItems only in onItemClick.
                personItem.setIscheck(false);
                tv_tag.setTextColor(getContext().getResources().getColor(R.color.b_black));
                iv_tag.setImageResource(R.mipmap.icon_me_biaoqian2);
            }


            tv_tag.setText(personItem.getTag());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.personlist_item;
    }

    @OnClick(R.id.ll_tag)
    public void onItemClick(View v)
    {
        PersonItemEntity personItem = (PersonItemEntity) getContent();
        if(personItem!=null)
        {
            if(personItem.ischeck()) {
                personItem.setIscheck(false);
                tv_tag.setTextColor(v.getContext().getResources().getColor(R.color.b_black));
                iv_tag.setImageResource(R.mipmap.icon_me_biaoqian2);
                // Removal keeps the list in step with the flag, so the limit check counts only
                // tags that are still checked.
                checkedItems.remove(personItem);
            }
            else {
                // Caps the selection at three: with three already checked, size 3 > 2, so a fourth
                // tap only shows the toast and leaves the item unchecked. With two checked, the
                // tap succeeds and makes three.
                if(checkedItems.size() > 2)
                {
                    ToastUtils.showToast("最多只能选择三个爱好");
                }
                else {
                    personItem.setIscheck(true);
                    tv_tag.setTextColor(Color.parseColor("#fea00f"));
                    iv_tag.setImageResource(R.mipmap.icon_me_biaoqian1);
                    checkedItems.add(personItem);
                }
            }
        }
    }
}
