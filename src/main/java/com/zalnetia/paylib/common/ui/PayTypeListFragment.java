/*
 * Shows a single-choice list of payment channels and reports the choice. newInstance stores the
 * channel list in the arguments, onCreate copies it into payTypes, and onCreateView builds the
 * adapter over that same list. A row click and setSelectedPosition both go through the adapter's
 * select. select records the position and the numeric channel code, tells the listener, and
 * redraws the list so only the chosen row shows its selected icon.
 */
package com.zalnetia.paylib.common.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnetia.paylib.R;
import com.zalnetia.paylib.common.model.PayChannel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 封装支付方式结果到adapter中
 *
 */
public class PayTypeListFragment extends Fragment {

	ListView listView;
	PayTypeAdapter adapter;
	View rootView;
	/**
	 * getItemLayout returns this row layout, so a subclass can assign a different layout here or
	 * override that method.
	 */
	protected int layoutRes = R.layout.list_item_pay_type;

	private final List<PayChannel> payTypes = new ArrayList<>();

	private OnItemSelectedListener listener;

	public static PayTypeListFragment newInstance(List<PayChannel> list) {
		PayTypeListFragment fragment = new PayTypeListFragment();
		Bundle args = new Bundle();
		// The list must be Serializable at runtime or this cast throws. onCreate reads the list
		// back under the same key.
		args.putSerializable("ARG_LIST", (Serializable)list);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Calls into the adapter, which exists only after onCreateView; before that nothing is
	 * selected (-1), the other accessors need the view to have been created first.
	 */
	public int getSelectedPosition() {
		return adapter == null ? -1 : adapter.getSelectedPosition();
	}

	public void setSelectedPosition(int selectedPosition) {
		// Takes the same path as a click, so the listener is notified as well.
		adapter.setSelected(selectedPosition);
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		this.listener = listener;
	}

	public int getSelectedId() {
		return adapter.getSelectedId();
	}

    public PayChannel getSelectedPayType(){
        // This has meaning only once a row is selected, which is why the activity checks
        // getSelectedPosition first.
        return adapter.getPayType(adapter.getSelectedPosition());
    }


	protected int getItemLayout() {
		return layoutRes;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getArguments() != null){
			List<PayChannel> payTypeList = (List<PayChannel>)getArguments().getSerializable("ARG_LIST");
			// A null or empty list leaves payTypes empty, so the adapter shows zero rows.
			if(payTypeList!=null && !payTypeList.isEmpty()){
				payTypes.clear();
				payTypes.addAll(payTypeList);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The view is inflated with no parent, so the root's layout params are not resolved
		// against the container.
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_pay_type_list, null);

		listView = (ListView) rootView.findViewById(R.id.lv_pay_type);

		// The adapter holds the fragment's own payTypes list rather than a copy, so both see the
		// same items.
		adapter = new PayTypeAdapter(getActivity(), payTypes);
		listView.setAdapter(adapter);

		return rootView;
	}

	public interface OnItemSelectedListener {
		void onItemSelected(int id, int position);
	}

	private class PayTypeAdapter extends BaseAdapter {

		private final List<PayChannel> payTypes;
		private Context context;
		/**
		 * -1 means no row has been chosen yet. Both fields stay -1 until select runs.
		 */
		private int selectedPosition = -1;
		private int selectedId = -1;

		public PayTypeAdapter(Context context, List<PayChannel> payTypes) {
			this.context = context;
			this.payTypes = payTypes;
		}

		private void select(final int position) {
			this.selectedPosition = position;
			// The channel code must parse as a decimal int, or parseInt throws before the listener
			// is called. For example, code "3" gives selectedId 3.
			this.selectedId = Integer.parseInt(getPayType(position).getCode());
			if (listener != null) {
				listener.onItemSelected(selectedId, position);
			}

			// Redraws every row so that getView moves the selected icon from the old row to the
			// new one.
			notifyDataSetChanged();
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		public PayChannel getPayType(int position){
			return payTypes.get(position);
		}

		public int getSelectedId() {
			return selectedId;
		}

		public void setSelected(int position) {
			select(position);
		}

		@Override
		public int getCount() {
			return payTypes == null ? 0 : payTypes.size();
		}

		@Override
		public Object getItem(int position) {
			return getPayType(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;

			// Rows are recycled. A new view gets a ViewHolder stored in its tag, and a reused view
			// takes its holder back from the tag.
			if (null == convertView) {
				convertView = LayoutInflater.from(context).inflate(
						getItemLayout(), null, false);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.bind(getPayType(position));

			// The listener is set again on every bind because a recycled view may now stand for a
			// different position.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					select(position);
				}
			});

			// Set to true or false on every bind, so a recycled view never keeps another row's
			// selected state.
			holder.selectIcon.setSelected(selectedPosition == position);

			return convertView;
		}

		class ViewHolder {

			private View itemView;

			//支付类型图标
			ImageView iconView;

			//支付类型名字
			TextView nameView;

			//提示语
			TextView tipsView;

			//支付按钮单选
			ImageView selectIcon;

			//布局
			RelativeLayout layout;

			ViewHolder(View itemView) {
				this.itemView = itemView;
				this.iconView = (ImageView) itemView.findViewById(R.id.iv_pay_icon);
				this.nameView = (TextView) itemView.findViewById(R.id.tv_pay_type_name);
				this.tipsView = (TextView) itemView.findViewById(R.id.tv_tips);
				this.selectIcon = (ImageView) itemView.findViewById(R.id.iv_pay_select);
				this.layout = (RelativeLayout) itemView.findViewById(R.id.rl_pay_layout);
			}

			void bind(PayChannel payType) {
				// The label adds a fixed suffix to the channel name, and the tip text also
				// contains the name.
				nameView.setText(payType.getName() + "支付");
				tipsView.setText("推荐已安装"+payType.getName()+"客户端的用户使用");


				// Order matters: names are checked by substring, the WeChat check comes first, and
				// any name containing "支付" gets the Alipay icon. Unmatched names get no icon, so a
				// recycled view does not keep another channel's.
				if (payType.getName().contains("微信")) {
					iconView.setImageResource(R.mipmap.logo_wexin);
				} else if (payType.getName().contains("支付")) {
					iconView.setImageResource(R.mipmap.icon_alipay);
				} else if (payType.getName().contains("银联")) {
					iconView.setImageResource(R.mipmap.icon_unionpay);
				} else {
					iconView.setImageDrawable(null);
				}
			}

		}

	}

}
