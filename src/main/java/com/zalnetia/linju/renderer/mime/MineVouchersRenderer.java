/*
 * Fills one voucher row from an OrderVouchersEntity: amount, use threshold, name, code,
 * description, end date and a status line. bindData writes the texts, then getStatusText uses
 * DateCompareUtil to count days to the begin and end dates, picks the status text and recolors the
 * row. Finally the voucher's status code can overwrite the status text and gray the row.
 */
package com.zalnetia.linju.renderer.mime;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.zalnetia.core.base.app.AppContext;
import com.zalnetia.core.adapter.item.ItemFactory;
import com.zalnetia.core.util.ColorUtils;
import com.zalnetia.core.util.NumberUtils;
import com.zalnetia.linju.R;
import com.zalnetia.linju.entity.order.OrderVouchersEntity;
import com.zalnetia.linju.util.DateCompareUtil;

public class MineVouchersRenderer extends ItemFactory
{
	@Bind(R.id.tv_vouchersMoney)
	TextView tv_vouchersMoney;
	@Bind(R.id.tv_useLimit)
	TextView tv_useLimit;
	@Bind(R.id.tv_vouchersName)
	TextView tv_vouchersName;
	@Bind(R.id.tv_vouchersNo)
	TextView tv_vouchersNo;
	@Bind(R.id.tv_descript)
	TextView tv_descript;
	@Bind(R.id.tv_endTime)
	TextView tv_endTime;
	@Bind(R.id.img_choice)
	ImageView img_choice;
	@Bind(R.id.tv_day_out)
	TextView tv_day_out;
	@Bind(R.id.tv_vouchersMoney_unit)
	TextView tv_vouchersMoney_unit;
	@Bind(R.id.rl_item)
	RelativeLayout rl_item;

	@Override
	protected int getLayoutId()
	{
		return R.layout.list_item_myvoucher_use;
	}

	/**
	 * 设置过期天数
	 *
	 * @param dateSmall:起始时间
	 * @param dateLarge：结束时间
	 */
	private String getStatusText(String dateSmall, String dateLarge)
	{
		// Every branch sets colors on the same six views, so no color from an earlier bind on
		// these views survives.
		String result;
		// A result of -1 is treated as expired, which grays the whole row; any other value is the
		// day count used in the countdown text.
		int daysToEnd = DateCompareUtil.daysUntilEnd("yyyy-MM-dd", dateLarge);
		if(daysToEnd == -1)
		{
			setAllTextColor(ColorUtils.getColor(AppContext.context, R.color.colorGray));
			result = "已过期";

		}else
		{
			// Checked only for vouchers that have not expired; -1 counts down to the end instead,
			// so 5 days left gives "还有5天过期", while any other value counts down to the start.
			int daysToStart = DateCompareUtil.daysUntilStart("yyyy-MM-dd", dateSmall);

			if(daysToStart == -1)
			{
				// Both live branches use the same pair: name, code and description in the title
				// color, and amount, unit and threshold in the accent color.
				setTextColors(ColorUtils.getColor(AppContext.context, R.color.title_bar_title_text_color),
						ColorUtils.getColor(AppContext.context, R.color.colorAccent));
				result = "还有" + daysToEnd + "天过期";

			}else
			{
				setTextColors(ColorUtils.getColor(AppContext.context, R.color.title_bar_title_text_color),
						ColorUtils.getColor(AppContext.context, R.color.colorAccent));
				result = "还有" + daysToStart + "天开始";
			}
		}
		return result;
	}

	/**
	 * tv_endTime and tv_day_out are not recolored by this method or by setTextColors.
	 */
	private void setAllTextColor(int color)
	{
		tv_vouchersName.setTextColor(color);
		tv_vouchersMoney.setTextColor(color);
		tv_useLimit.setTextColor(color);
		tv_vouchersNo.setTextColor(color);
		tv_descript.setTextColor(color);
		tv_vouchersMoney_unit.setTextColor(color);
	}

	private void setTextColors(int leftColor,int rightColor){
		tv_vouchersName.setTextColor(leftColor);
		tv_vouchersMoney.setTextColor(rightColor);
		tv_useLimit.setTextColor(rightColor);
		tv_vouchersNo.setTextColor(leftColor);
		tv_descript.setTextColor(leftColor);
		tv_vouchersMoney_unit.setTextColor(rightColor);
	}
	@Override
	public void bindData()
	{
	// String.valueOf followed by parseDouble accepts the amount either as a number or as a numeric
	// string; a null or non-numeric value throws NumberFormatException.
	OrderVouchersEntity ovDTO = (OrderVouchersEntity) getContent();
	tv_vouchersName.setText(ovDTO.getVouchersName());
	// The amount goes through divideByThousand and is shown with 2 decimals; the threshold below
	// uses 0 decimals inside "满…元使用".
	tv_vouchersMoney.setText(NumberUtils.formatDouble(NumberUtils.
	divideByThousand(Double.parseDouble(String.valueOf(ovDTO.getVouchersMoney()))).doubleValue(),2));
	tv_useLimit.setText("满"+NumberUtils.formatDouble(NumberUtils.
	divideByThousand(Double.parseDouble(String.valueOf(ovDTO.getUseLimit()))).doubleValue(),0)+"元使用");

	tv_vouchersNo.setText("编码:"+ovDTO.getVouchersShowId());
	tv_descript.setText(ovDTO.getDescript());
	tv_endTime.setText("有效期至:"+ovDTO.getEndTime());
	// The date-based status is set first, so the status checks below can overwrite it.
	tv_day_out.setText(getStatusText(ovDTO.getBeginTime(),ovDTO.getEndTime()));
	// Status 2 (used) and status 0 (invalid) replace the date-based text and gray the same six
	// views that getStatusText colors; any other status keeps the date-based text and colors.
	if(ovDTO.getStatus()==2){
		tv_day_out.setText("已使用");
		tv_vouchersMoney_unit.setTextColor(ColorUtils.getColor(AppContext.context, R.color.colorGray));
		tv_vouchersMoney.setTextColor(ColorUtils.getColor(AppContext.context, R.color.colorGray));
		tv_useLimit.setTextColor(ColorUtils.getColor(AppContext.context, R.color.colorGray));
		tv_vouchersName.setTextColor(ColorUtils.getColor(AppContext.context, R.color.colorGray));
		tv_vouchersNo.setTextColor(ColorUtils.getColor(AppContext.context, R.color.colorGray));
		tv_descript.setTextColor(ColorUtils.getColor(AppContext.context, R.color.colorGray));
	}
	if(ovDTO.getStatus()==0){
		tv_day_out.setText("已失效");
		tv_vouchersMoney_unit.setTextColor(ColorUtils.getColor(AppContext.context, R.color.colorGray));
		tv_vouchersMoney.setTextColor(ColorUtils.getColor(AppContext.context, R.color.colorGray));
		tv_useLimit.setTextColor(ColorUtils.getColor(AppContext.context, R.color.colorGray));
		tv_vouchersName.setTextColor(ColorUtils.getColor(AppContext.context, R.color.colorGray));
		tv_vouchersNo.setTextColor(ColorUtils.getColor(AppContext.context, R.color.colorGray));
		tv_descript.setTextColor(ColorUtils.getColor(AppContext.context, R.color.colorGray));

	}

	}

}
