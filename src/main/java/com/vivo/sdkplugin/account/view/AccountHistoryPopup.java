/*
 * Shows a drop-down popup under an anchor view that lists saved accounts, one inflated row per
 * account, and leaves out the account the form holds now. The constructor builds a focusable popup
 * that matches the anchor's width and also receives outside touches. setCurrentAccountName must be
 * called before setAccounts for the exclusion to apply. show then displays the rows built by the
 * latest setAccounts call.
 */
package com.vivo.sdkplugin.account.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.presenter.AccountListItem;
import com.vivo.unionsdk.ResUtil;

import java.util.ArrayList;
import java.util.List;

public final class AccountHistoryPopup {
    private AccountListItem itemPresenter;
    private Context context;
    PopupWindow popupWindow;
    private View contentView;
    private LinearLayout listLayout;
    private HistoryItemListener itemListener;
    private View anchorView;
    private ScrollView scrollView;
    private List accounts;
    /**
     * While this is empty, no account is left out of the list.
     */
    private String currentAccountName = "";

    public final PopupWindow getPopupWindow() {
        return this.popupWindow;
    }

    public AccountHistoryPopup(Context context, View view, HistoryItemListener historyItemListener) {
        this.context = context;
        this.anchorView = view;
        this.itemListener = historyItemListener;
        this.contentView = ResUtil.inflate("vivo_his_account_layout", null);
        this.accounts = new ArrayList();
        this.popupWindow = new PopupWindow(context);
        this.popupWindow.setContentView(this.contentView);
        // The width is copied once from the anchor's current width, so a later resize of the
        // anchor does not change it.
        this.popupWindow.setWidth(this.anchorView.getWidth());
        this.popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.popupWindow.setTouchable(true);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setBackgroundDrawable(ResUtil.getDrawable("vivo_account_his_pop_bg"));
        this.popupWindow.setTouchInterceptor(new HistoryTouchInterceptor(this));
        this.scrollView = (ScrollView) ResUtil.findView("vivo_his_scoll_layout", this.contentView);
        this.listLayout = (LinearLayout) ResUtil.findView("vivo_his_listview", this.contentView);
    }

    /**
     * The account the form shows now, which setAccounts leaves out of the list.
     */
    public final void setCurrentAccountName(String accountName) {
        this.currentAccountName = accountName;
    }

    /**
     * Keeps a reference to the given list and removes the current account from it in place, so the
     * caller's list is changed too. A null list returns before the rows are touched, which leaves
     * the previous rows on screen.
     */
    public final void setAccounts(List list) {
        this.accounts = list;
        if (this.accounts == null) {
            return;
        }
        if (!TextUtils.isEmpty(this.currentAccountName)) {
            int size = this.accounts.size();
            for (int i = 0; i < size; i++) {
                String accountName = ((AccountInfo) this.accounts.get(i)).getAccountName();
                if (this.currentAccountName.equals(accountName)) {
                    // Only the first matching entry is removed, and the break also stops the loop
                    // from indexing past the list after it shrank.
                    this.accounts.remove(i);
                    break;
                }
            }
        }
        // Clears the rows from any earlier call, so repeated calls do not stack duplicate rows.
        this.listLayout.removeAllViews();
        for (int i = 0; i < this.accounts.size(); i++) {
            View itemView = ResUtil.inflate("vivo_his_account_list_item", null);
            // Each row presenter gets the total count and its own index, and this field ends up
            // holding only the last one.
            this.itemPresenter = new AccountListItem(itemView, this.accounts.size(), i, this.itemListener);
            this.itemPresenter.bind(this.accounts.get(i));
            this.listLayout.addView(itemView);
        }
        // With more than three accounts the list gets a fixed, scrollable height
        if (this.accounts.size() > 3) {
            ViewGroup.LayoutParams layoutParams = this.scrollView.getLayoutParams();
            Context context = this.context;
            // Screens exactly 480 pixels wide use 230 pixels. Others use 120dp rounded, e.g.
            // density 3.0 gives 3.0*120+0.5 = 360.5, truncated to 360 pixels.
            int height = 230;
            if (context.getResources().getDisplayMetrics().widthPixels != 480) {
                height = (int) (context.getResources().getDisplayMetrics().density * 120.0f + 0.5d);
            }
            layoutParams.height = height;
            this.scrollView.setLayoutParams(layoutParams);
        }
    }

    public final void show() {
        this.popupWindow.showAsDropDown(this.anchorView);
    }

    public final void dismiss() {
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
    }
}
