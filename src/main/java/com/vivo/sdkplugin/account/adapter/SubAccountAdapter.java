/*
 * Builds the sub-account list: one row per account, followed by one extra row for adding an
 * account while the count is below a limit. setAccountCount must be called to size the list,
 * because getCount returns only the computed visibleCount. setSubAccounts supplies the AccountInfo
 * data, and setSelectListener stores a listener on the adapter, which getView passes to the add
 * and tip click listeners it builds. Each row reuses a SubAccountHolder kept in the view tag.
 * Every bind sets the visibility of both the user layout and the add layout, so a recycled row
 * never shows the wrong one.
 */
package com.vivo.sdkplugin.account.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.presenter.AccountSelectListener;
import com.vivo.unionsdk.ResourceHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 子账号列表Adapter
 */
public final class SubAccountAdapter extends BaseAdapter {
    private ArrayList subAccounts;
    AccountSelectListener selectListener;
    /**
     * Number of real accounts; positions below it are account rows, and any position at or past it
     * is the add row.
     */
    int accountCount;
    /**
     * Row count reported by getCount; it stays 0, giving an empty list, until setAccountCount
     * runs.
     */
    private int visibleCount = 0;

    public final void setAccountCount(int accountCount, int limitCount) {
        this.accountCount = accountCount;
        int count = this.accountCount;
        // Once the limit is reached, the list is capped at limitCount rows with no add row:
        // accountCount 5 with limitCount 5 gives 5 rows.
        if (count >= limitCount) {
            visibleCount = limitCount;
        } else {
            // Below the limit, one extra row is shown for adding an account: accountCount 2 with
            // limitCount 5 gives 3 rows, and row 2 is the add row.
            visibleCount = count + 1;
        }
    }

    public final void setSelectListener(AccountSelectListener accountSelectListener) {
        selectListener = accountSelectListener;
    }

    public final void setSubAccounts(ArrayList subAccounts) {
        this.subAccounts = subAccounts;
    }

    @Override
    public final int getCount() {
        return visibleCount;
    }

    @Override
    public final Object getItem(int position) {
        // Returns null when no sub-account list has been set.
        ArrayList arrayList = subAccounts;
        AccountInfo item = null;
        if (arrayList != null) {
            item = (AccountInfo) arrayList.get(position);
        }
        return item;
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup group) {
        AccountInfo accountInfo;
        SubAccountHolder holder;
        // Positions at or past accountCount never read subAccounts, so the trailing add row needs
        // no list entry.
        if (position < accountCount) {
            accountInfo = (AccountInfo) subAccounts.get(position);
        } else {
            accountInfo = null;
        }
        boolean isAddView = accountInfo == null;
        if (view == null) {
            holder = new SubAccountHolder();
            View inflate = ResourceHelper.inflateLayout("vivo_sub_list_item_view", group);
            holder.iconView = (ImageView) ResourceHelper.findViewByName("sub_account_icon", inflate);
            holder.idView = (TextView) ResourceHelper.findViewByName("sub_account_id", inflate);
            holder.loginMsgView = (TextView) ResourceHelper.findViewByName("loginmsg", inflate);
            holder.renameView = (TextView) ResourceHelper.findViewByName("sub_account_rename", inflate);
            holder.arrowView = (ImageView) ResourceHelper.findViewByName("arrow_image", inflate);
            holder.userLayout = (LinearLayout) ResourceHelper.findViewByName("user_layout", inflate);
            holder.footLayout = (RelativeLayout) ResourceHelper.findViewByName("vivo_sub_foot_layout", inflate);
            holder.tipView = (ImageView) ResourceHelper.findViewByName("vivo_sub_list_tip_img", inflate);
            holder.addView = (LinearLayout) ResourceHelper.findViewByName("vivo_sub_add_view", inflate);
            holder.footLine = ResourceHelper.findViewByName("vivo_foot_line", inflate);
            holder.levelView = (TextView) ResourceHelper.findViewByName("sub_account_level", inflate);
            holder.roleView = (TextView) ResourceHelper.findViewByName("sub_account_role", inflate);
            inflate.setTag(holder);
            view = inflate;
        } else {
            holder = (SubAccountHolder) view.getTag();
        }
        if (isAddView) {
            holder.footLayout.setVisibility(View.VISIBLE);
            holder.userLayout.setVisibility(View.GONE);
            // New click listeners are attached on every bind of the add row, and each is given
            // this adapter.
            holder.addView.setOnClickListener(new SubAccountAddListener(this));
            holder.tipView.setOnClickListener(new SubAccountTipListener(this));
        } else {
            int dimensionPixelSize = ResourceHelper.getDimensionPixelSize("vivo_sub_list_item_icon_padding");
            // The first account shows the blue icon with no padding, and the others show the red
            // icon inset by vivo_sub_list_item_icon_padding on every side; padding is set in both
            // branches so a recycled row does not keep it.
            if (position == 0) {
                holder.iconView.setImageResource(ResourceHelper.getResourceId("vivo_sub_icon_blue", "drawable"));
                holder.iconView.setPadding(0, 0, 0, 0);
            } else {
                holder.iconView.setImageResource(ResourceHelper.getResourceId("vivo_sub_icon_red", "drawable"));
                holder.iconView.setPadding(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);
            }
            // The arrow image follows the account's selected flag and is reset on every bind.
            if (accountInfo.isSelected()) {
                holder.arrowView.setImageResource(ResourceHelper.getResourceId("vivo_sub_user_select", "drawable"));
            } else {
                holder.arrowView.setImageResource(ResourceHelper.getResourceId("vivo_sub_user_unselect", "drawable"));
            }
            holder.footLayout.setVisibility(View.GONE);
            holder.userLayout.setVisibility(View.VISIBLE);
            holder.idView.setText(accountInfo.getDisplayName());
            String loginTime = accountInfo.getLastLoginTime();
            // A stored time is parsed as epoch milliseconds and shown as yyyy/MM/dd HH:mm; an
            // empty value shows the vivo_sub_never_use string, and a non-numeric value makes
            // Long.parseLong throw.
            if (!TextUtils.isEmpty(loginTime)) {
                holder.loginMsgView.setText(new SimpleDateFormat("yyyy/MM/dd HH:mm").format(Long.parseLong(loginTime)));
            } else {
                holder.loginMsgView.setText(ResourceHelper.getString("vivo_sub_never_use"));
            }
            String role = accountInfo.getRoleName();
            // An empty role name shows the vivo_sub_not_get_role_info string instead.
            if (!TextUtils.isEmpty(role)) {
                holder.roleView.setText(role);
            } else {
                holder.roleView.setText(ResourceHelper.getString("vivo_sub_not_get_role_info"));
            }
            String level = accountInfo.getRoleLevel();
            if (!TextUtils.isEmpty(level)) {
                holder.levelView.setText(level);
            } else {
                // Cleared explicitly so a recycled row does not keep another account's level.
                holder.levelView.setText("");
            }
        }
        // The foot line is hidden only on the last row, and only when that row's position is above
        // 1: with 3 rows, row 2 is INVISIBLE; with 2 rows, row 1 stays VISIBLE.
        if (position <= 1 || position != getCount() - 1) {
            holder.footLine.setVisibility(View.VISIBLE);
        } else {
            holder.footLine.setVisibility(View.INVISIBLE);
        }
        return view;
    }
}
