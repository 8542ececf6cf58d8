/*
 * Activity delegate that shows and manages the sub-accounts of the user found by the "openId"
 * launch parameter. Five presenters (list, add, edit, edit-commit, tips) share one layout. Each
 * show...State helper shows one of them, hides the other four and records a code in state, which
 * onBackPressed reads to pick the previous screen. onCreate builds the views and presenters, then
 * requestSubAccountList shows a loading dialog, hides the layout and asks SubAccountHelper for the
 * list through accountCallback. The listener objects made in the constructor hold this instance
 * and reach its package-level fields and static helpers.
 */
package com.vivo.sdkplugin.account.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.union.apps.base.BasePresenter;
import com.vivo.sdkplugin.account.AccountManager;
import com.vivo.sdkplugin.account.AccountRefreshListener;
import com.vivo.sdkplugin.account.AccountUtils;
import com.vivo.sdkplugin.account.SubAccountHelper;
import com.vivo.sdkplugin.account.SubAccountListCallback;
import com.vivo.sdkplugin.account.TempDialog;
import com.vivo.sdkplugin.account.presenter.AddListener;
import com.vivo.sdkplugin.account.presenter.AddSubAccountPresenter;
import com.vivo.sdkplugin.account.presenter.EditCommitPresenter;
import com.vivo.sdkplugin.account.presenter.EditListener;
import com.vivo.sdkplugin.account.presenter.EditSubAccountPresenter;
import com.vivo.sdkplugin.account.presenter.SubAccountListPresenter;
import com.vivo.sdkplugin.account.presenter.TipsPresenter;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.ui.LoadingDialog;

import java.util.ArrayList;
import java.util.Map;

public final class SubAccountActivity extends com.vivo.unionsdk.ui.BaseActivityDelegate {

    /**
     * List bound to the list and edit presenters by showListState and showEditState. Those
     * presenters receive null while it is unset.
     */
    ArrayList subAccountList;
    com.vivo.sdkplugin.account.presenter.AddSubAccountPresenter addPresenter;
    com.vivo.sdkplugin.account.presenter.EditCommitPresenter editCommitPresenter;
    com.vivo.sdkplugin.account.presenter.EditSubAccountPresenter editPresenter;
    com.vivo.sdkplugin.account.presenter.TipsPresenter tipsPresenter;
    com.vivo.sdkplugin.account.presenter.SubAccountListPresenter listPresenter;
    /**
     * Screen code read by onBackPressed: 1 is the list (the initial value), 2 add, 3 edit, 4 edit
     * commit and 5 tips.
     */
    int state;
    private ImageView addBackView;
    private LinearLayout addBackLayout;
    LinearLayout subAccountLayout;
    private LinearLayout editCommitBackLayout;
    private LinearLayout editBackLayout;
    private ImageView editCommitBackView;
    private ImageView editBackView;
    private ImageView editSubView;
    private ImageView tipCancelView;
    private TextView exitText;
    com.vivo.unionsdk.ui.SwitchAccountDialog switchDialog;
    boolean switchCanceled;
    LoadingDialog loadingDialog;
    private AddListener addListener;
    private android.view.View.OnClickListener backClickListener;
    private android.view.View.OnClickListener editBackClickListener;
    private android.view.View.OnClickListener editCommitBackClickListener;
    private android.view.View.OnClickListener tipCancelListener;
    private EditListener editListener;
    SwitchDialogListener switchDialogCallback;
    android.view.View.OnClickListener tipsClickListener;
    android.view.View.OnClickListener addClickListener;
    private SubAccountListCallback accountCallback;
    /**
     * User found from the openId parameter. It is null when openId is empty or the lookup returns
     * null; then onCreate leaves the name view unset and requestSubAccountList only logs an error.
     */
    com.vivo.sdkplugin.account.AccountInfo userInfo;
    private AccountRefreshListener accountChangeListener;

    /**
     * Builds every listener up front, so onCreate and the presenters share the same instances. map
     * holds the launch parameters, and "openId" must be a String or absent because of the cast
     * below.
     */
    public SubAccountActivity(Activity activity, Map map)
    {
        super(activity, map);
        // Starts in the list state, so a back press before any navigation cancels login and closes
        // the activity.
        state = 1;
        addListener = new AddSubAccountHandler(this);
        backClickListener = new AddBackClickListener(this);
        editBackClickListener = new EditBackClickListener(this);
        editCommitBackClickListener = new EditCommitBackClickListener(this);
        tipCancelListener = new TipCancelClickListener(this);
        editListener = new SubAccountEditHandler(this);
        switchDialogCallback = new SwitchDialogHandler(this);
        addClickListener = new TempDialogAddClickListener(this);
        tipsClickListener = new TempDialogTipsClickListener(this);
        accountCallback = new SubAccountListLoadHandler(this);
        accountChangeListener = new AccountChangeHandler(this);
        String openId = (String)map.get("openId");
        if(!TextUtils.isEmpty(openId))
            userInfo = com.vivo.sdkplugin.account.AccountManager.getInstance().getUserInfo(openId);
        LogUtil.debug("SubAccountActivity", (new StringBuilder("SubAccountActivity() openId: ")).append(openId).append(" userinfo: ").append(userInfo).toString());
    }

    /**
     * Shows the temporary-account dialog wired to the shared add and tips click listeners. The
     * dialog is built in every case but shown only while the activity exists and is not finishing.
     */
    static void showTempDialog(SubAccountActivity subaccountactivity)
    {
        TempDialog tempdialog = new TempDialog(subaccountactivity.activity, 1, subaccountactivity.addClickListener, subaccountactivity.tipsClickListener, subaccountactivity.packageName);
        if(subaccountactivity.activity != null && !subaccountactivity.activity.isFinishing())
            tempdialog.showDialog();
    }

    /**
     * Switches to the tips screen (state 5) with null bound as data. A back press from there
     * returns to the list.
     */
    static void showTipsState(SubAccountActivity subaccountactivity)
    {
        subaccountactivity.state = 5;
        subaccountactivity.editCommitPresenter.hide();
        subaccountactivity.editPresenter.hide();
        subaccountactivity.listPresenter.hide();
        subaccountactivity.addPresenter.hide();
        ((BasePresenter)subaccountactivity.tipsPresenter).bindData(null);
        subaccountactivity.tipsPresenter.show();
    }

    /**
     * Dismisses the dialog created by the latest requestSubAccountList call. It is skipped when
     * the activity is finishing or no dialog has been created yet.
     */
    static void dismissLoadingDialog(SubAccountActivity subaccountactivity)
    {
        if(!subaccountactivity.activity.isFinishing())
        {
            LoadingDialog loadingdialog = subaccountactivity.loadingDialog;
            if(loadingdialog != null)
                loadingdialog.dismiss();
        }
    }

    /**
     * count is bound to the add presenter as an Integer. userInfo is passed along and may be null.
     */
    static void showAddState(SubAccountActivity subaccountactivity, int count)
    {
        // State 2 makes a back press reload the whole list through requestSubAccountList, not just
        // switch screens.
        subaccountactivity.state = 2;
        ((BasePresenter)subaccountactivity.addPresenter).bindData(Integer.valueOf(count));
        subaccountactivity.addPresenter.setUserInfo(subaccountactivity.userInfo);
        subaccountactivity.addPresenter.show();
        subaccountactivity.editCommitPresenter.hide();
        subaccountactivity.editPresenter.hide();
        subaccountactivity.listPresenter.hide();
        subaccountactivity.tipsPresenter.hide();
    }

    /**
     * Shows the edit-commit screen for one account (state 4). A back press from it goes to the
     * edit screen, because onBackPressed sends every unmatched state there.
     */
    static void showEditCommitState(SubAccountActivity subaccountactivity, com.vivo.sdkplugin.account.AccountInfo accountinfo)
    {
        subaccountactivity.state = 4;
        ((BasePresenter)subaccountactivity.editCommitPresenter).bindData(accountinfo);
        subaccountactivity.addPresenter.hide();
        subaccountactivity.editCommitPresenter.show();
        subaccountactivity.editPresenter.hide();
        subaccountactivity.listPresenter.hide();
        subaccountactivity.tipsPresenter.hide();
    }

    /**
     * Sets switchCanceled; the result is true on every call.
     */
    static boolean markSwitchCanceled(SubAccountActivity subaccountactivity)
    {
        subaccountactivity.switchCanceled = true;
        return true;
    }

    @Override
    public final int getScreenOrientation()
    {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * Inflates the layout and finds the back, name, exit and edit views. It then builds the
     * presenters with only the list left unhidden, wires the listeners and finally starts loading
     * the sub-account list.
     */
    @Override
    public final void onCreate()
    {
        super.onCreate();
        // Registered here and removed in onDestroy, so login-state changes reach this screen only
        // between those two calls.
        AccountManager.getInstance().addLoginStateListener(accountChangeListener);
        setContentLayout("vivo_sub_account_layout");
        subAccountLayout = (LinearLayout)findViewByName("vivo_sub_account_layout");
        addBackLayout = (LinearLayout)ResourceUtil.findView("vivo_sub_add_back_layout", subAccountLayout);
        addBackView = (ImageView)ResourceUtil.findView("vivo_sub_add_back_btn", subAccountLayout);
        editBackLayout = (LinearLayout)ResourceUtil.findView("vivo_sub_edit_back_layout", subAccountLayout);
        editBackView = (ImageView)ResourceUtil.findView("vivo_sub_edit_back_view", subAccountLayout);
        editCommitBackLayout = (LinearLayout)ResourceUtil.findView("vivo_sub_edit_commit_back_layout", subAccountLayout);
        editCommitBackView = (ImageView)ResourceUtil.findView("vivo_sub_edit_commit_back_view", subAccountLayout);
        tipCancelView = (ImageView)ResourceUtil.findView("vivo_sub_account_tip_cancel", subAccountLayout);
        TextView accountNameView = (TextView)ResourceUtil.findView("sublist_account_name", subAccountLayout);
        exitText = (TextView)ResourceUtil.findView("sublist_account_exit", subAccountLayout);
        editSubView = (ImageView)ResourceUtil.findView("sublist_edit_sub", subAccountLayout);
        // Each presenter is bound with null first. All except the list presenter are then hidden,
        // which makes the list the starting screen.
        listPresenter = new SubAccountListPresenter(activity, findViewByName("vivo_sub_account_list_layout"), packageName);
        ((BasePresenter)listPresenter).bindData(null);
        addPresenter = new AddSubAccountPresenter(activity, findViewByName("vivo_sub_account_add_layout"), packageName, addListener);
        ((BasePresenter)addPresenter).bindData(null);
        addPresenter.hide();
        editCommitPresenter = new EditCommitPresenter(activity, findViewByName("vivo_sub_account_edit_commit_layout"), packageName, editListener);
        ((BasePresenter)editCommitPresenter).bindData(null);
        editCommitPresenter.hide();
        editPresenter = new EditSubAccountPresenter(findViewByName("vivo_sub_account_edit_layout"));
        ((BasePresenter)editPresenter).bindData(null);
        editPresenter.hide();
        tipsPresenter = new TipsPresenter(findViewByName("vivo_sub_account_tips_layout"));
        ((BasePresenter)tipsPresenter).bindData(null);
        tipsPresenter.hide();
        // A temporary user gets a fixed resource name instead of a formatted account name. With no
        // user, the name view keeps the text from the layout.
        if(userInfo != null)
        {
            String accountName;
            if(userInfo.isTemp())
                accountName = ResourceUtil.getString("vivo_temp_user_name");
            else
                accountName = AccountUtils.formatAccountName(userInfo.getAccountName());
            accountNameView.setText(accountName);
        }
        // The layout and the icon of each back control share one listener, so a tap on either acts
        // the same.
        addBackLayout.setOnClickListener(backClickListener);
        addBackView.setOnClickListener(backClickListener);
        editBackLayout.setOnClickListener(editBackClickListener);
        editBackView.setOnClickListener(editBackClickListener);
        editCommitBackLayout.setOnClickListener(editCommitBackClickListener);
        editCommitBackView.setOnClickListener(editCommitBackClickListener);
        tipCancelView.setOnClickListener(tipCancelListener);
        editSubView.setOnClickListener(new EditSubClickListener(this));
        exitText.setOnClickListener(new ExitClickListener(this));
        editPresenter.setListener(new EditPresenterHandler(this));
        listPresenter.setListener(new SubAccountListener(this));
        // Loading starts last, after every view and listener above has been set up.
        requestSubAccountList();
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the shared AccountManager stops holding this
        // screen's listener.
        AccountManager.getInstance().removeLoginStateListener(accountChangeListener);
    }

    /**
     * Maps state to the previous screen and always reports the back press as handled. For example,
     * state 4 (edit commit) falls to the else branch and returns to the edit screen. State 1
     * cancels login for this package and closes the activity.
     */
    @Override
    public final boolean onBackPressed()
    {
        if(state == 1)
        {
            AccountManager.getInstance().cancelLogin(packageName);
            activity.finish();
        } else
        if(state == 2)
            requestSubAccountList();
        else
        if(state == 3 || state == 5)
            showListState();
        else
            showEditState();
        return true;
    }

    final void requestSubAccountList()
    {
        // Without a user the request is skipped with only an error log. No dialog appears and the
        // layout keeps its visibility.
        if(userInfo == null)
        {
            LogUtil.error("SubAccountActivity", "getSubAccountList(), mUserInfo is null...");
            return;
        }
        // Each call stores a new dialog in the field, so dismissLoadingDialog reaches only the
        // latest one.
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setMessage(ResourceUtil.getString("vivo_loading_handle_message"));
        loadingDialog.setOnKeyListener(new LoadingDialogKeyListener(this));
        if(activity != null && !activity.isFinishing())
            loadingDialog.show();
        // The layout stays hidden while the request runs; the result goes to accountCallback.
        subAccountLayout.setVisibility(View.INVISIBLE);
        SubAccountHelper.requestSubAccount(activity, packageName, userInfo, accountCallback, false);
    }

    /**
     * Edit screen (state 3) binds the current subAccountList. A back press from it returns to the
     * list.
     */
    final void showEditState()
    {
        state = 3;
        ((BasePresenter)editPresenter).bindData(subAccountList);
        addPresenter.hide();
        editCommitPresenter.hide();
        editPresenter.show();
        listPresenter.hide();
        tipsPresenter.hide();
    }

    /**
     * List screen (state 1) rebinds subAccountList before showing, so it shows whatever list is
     * stored at that moment. A back press from here cancels login and closes the activity.
     */
    final void showListState()
    {
        state = 1;
        ((BasePresenter)listPresenter).bindData(subAccountList);
        addPresenter.hide();
        editCommitPresenter.hide();
        editPresenter.hide();
        tipsPresenter.hide();
        listPresenter.show();
    }

}
