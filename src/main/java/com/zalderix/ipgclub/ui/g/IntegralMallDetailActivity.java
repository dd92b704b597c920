/*
 * Detail and checkout screen for one item in the integral mall. handleChildLogic reads the item id
 * and auto-grant flag from the intent, then loads the detail and the default address; notifyDetail
 * fills the views and decides by goods type whether the address row or the game server row shows.
 * The count field drives the total through onTextChanged and countTotal, and executeExchange
 * builds a request from mallDetail, the count, the shown total and, for auto-granted goods, the
 * cached server and role or the chosen address. Results from the address and game server screens
 * come back through onActivityResult.
 */
package com.zalderix.ipgclub.ui.g;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.event.IntegralEvent;
import com.zalderix.ipgclub.model.game.GameRole;
import com.zalderix.ipgclub.model.game.GameServer;
import com.zalderix.ipgclub.net.api.AddressApi;
import com.zalderix.ipgclub.net.api.IntegralApi;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.session.GameCache;
import com.zalderix.ipgclub.session.UserManager;
import com.zalderix.ipgclub.ui.address.AddressManagerActivity;
import com.zalderix.ipgclub.ui.address.model.Address;
import com.zalderix.ipgclub.ui.g.model.ExchangeResult;
import com.zalderix.ipgclub.ui.g.model.MallDetail;
import com.zalderix.ipgclub.ui.game.GameServerActivity;
import com.zalderix.ipgclub.view.IPGRichTextView;
import com.google.gson.Gson;
import com.norbenor.talvetro.weplay.base.BaseActivity;
import com.norbenor.talvetro.weplay.utils.ImageLoader;
import com.norbenor.talvetro.weplay.utils.ToastUtils;
import com.norbenor.talvetro.weplay.utils.ValidationUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.c.d;

import org.greenrobot.eventbus.EventBus;

public class IntegralMallDetailActivity extends BaseActivity {
    private static final String TAG = "IntegralMallDetailActivity";
    /**
     * Intent key for the auto-grant flag; when false, no server, role or address is added to the
     * exchange request.
     */
    private static final String EXTRA_AUTO_GRANT = "is_auto_grant";

    /**
     * Request codes for startActivityForResult, matched again in onActivityResult.
     */
    public static final int EDIT_ADDRESS_RESULT_CODE = 2000;
    public static final int GOTO_GAME_SERVER_RESULT_CODE = 1000;

    /**
     * Server error codes: 8889 resets the cached game server and role, 19204 gets a dialog linking
     * to the task screen, and 19217 gets a plain dismiss dialog; any other code only shows a
     * toast.
     */
    public static final int COMBINED_SERVICE_ERROR_CODE = 8889;
    public static final int ERROR_CODE_INTEGRAL_SHORT = 19204;
    public static final int ERROR_CODE_EXCHANGE_CODE_SHORT = 19217;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.layout_receipt_address)
    View layoutAddress;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.btn_address)
    TextView selectAddress;

    @BindView(R.id.layout_select_server)
    View layoutSelectServer;

    @BindView(R.id.iv_commodity_pic)
    ImageView ivPic;
    @BindView(R.id.tv_commodity_name)
    TextView tvName;
    @BindView(R.id.tv_integral_price)
    TextView tvIntegralPrice;
    @BindView(R.id.tv_commodity_surplus)
    TextView tvSurplus;
    @BindView(R.id.tv_amount_limit)
    TextView tvAmountLimit;
    @BindView(R.id.et_count)
    EditText etCount;
    @BindView(R.id.tv_commodity_hint)
    TextView tvCommodityHint;
    @BindView(R.id.rich_text)
    IPGRichTextView richText;
    @BindView(R.id.tv_total_spent)
    TextView tvTotalSpent;

    @BindView(R.id.tv_to_select_role)
    TextView tvSelectRole;
    @BindView(R.id.tv_role)
    TextView tvRole;

    /**
     * Current delivery address, or null when none is known; set at start from UserManager and
     * afterwards by notifyAddress.
     */
    private Address address;
    /**
     * Null until the first detail load succeeds; while it is null the count field is held at 1 and
     * the exchange button does nothing.
     */
    private MallDetail mallDetail;

    private boolean autoGrant;
    /**
     * Item id from the intent extra "id", or -1 when it is absent.
     */
    private int commodityId;

    public static void show(Activity context, int commodityId, boolean autoGrant) {
        Intent intent = new Intent(context, IntegralMallDetailActivity.class);
        intent.putExtra(EXTRA_AUTO_GRANT, autoGrant);
        intent.putExtra("id", commodityId);
        context.startActivity(intent);
    }

    public static void show(Fragment fragment, int id, boolean autoGrant) {
        Intent intent = initExtraIntent(fragment.getContext(), id, autoGrant);
        fragment.startActivity(intent);
    }

    @NonNull
    private static Intent initExtraIntent(Context context, int id, boolean autoGrant) {
        Intent intent = new Intent(context, IntegralMallDetailActivity.class);
        intent.putExtra(EXTRA_AUTO_GRANT, autoGrant);
        intent.putExtra("id", id);
        return intent;
    }

    @OnClick({R.id.tv_address, R.id.btn_address, R.id.layout_receipt_address})
    public void editAddress() {
        Intent intent = new Intent(this, AddressManagerActivity.class);
        intent.putExtra("need_result", true);
        startActivityForResult(intent, EDIT_ADDRESS_RESULT_CODE);
    }

    @OnTextChanged(R.id.et_count)
    public void onTextChanged(CharSequence s) {
        if (!ValidationUtils.isDigits(s) || mallDetail == null) {
            // setText re-enters this callback, so leave an existing "1" alone
            if (!"1".equals(String.valueOf(s))) {
                etCount.setText(String.valueOf(1));
            }
        } else {
            countTotal(s);
        }
    }

    /**
     * Either clamps the count to the personal quota or shows the new integral total. For example,
     * with selling type 1 and a quota of 2, typing 5 resets the field to 2 and shows the quota
     * toast; that reset re-enters onTextChanged, which then shows 2 × price. With a price of 50, a
     * count of 3 shows 150.
     */
    private void countTotal(CharSequence s) {
        Integer count = Integer.valueOf(s.toString());

        // Selling type 1 is the only case with a per-person quota; the quota type picks the format
        // string from amount_limit.
        if (mallDetail.getSellingType() == 1 && count > mallDetail.getPersonQuotaQuantity()) {
            Integer limit = mallDetail.getPersonQuotaQuantity();
            etCount.setText(String.valueOf(limit));
            ToastUtils.showLong(String.format(getResources().getStringArray(R.array.amount_limit)[mallDetail.getPersonQuotaType()], mallDetail.getPersonQuotaQuantity()));
        } else {
            int integral = count * mallDetail.getIntegralPrice();
            tvTotalSpent.setText(String.valueOf(integral));
        }

    }

    @OnClick(R.id.iv_add)
    public void onAddCount() {
        Editable count = etCount.getText();
        int c = !ValidationUtils.isDigits(count) ? 1 : Integer.valueOf(count.toString());
        etCount.setText(String.valueOf(++c));
    }

    @OnClick(R.id.iv_reduce)
    public void onReduceCount() {
        Editable count = etCount.getText();
        int c = !ValidationUtils.isDigits(count) ? 1 : Integer.valueOf(count.toString());
        // Non-digit text becomes 1, and the count never drops below 1: at 1 the field is rewritten
        // unchanged.
        if (c > 1) c--;
        etCount.setText(String.valueOf(c));
    }


    @OnClick({R.id.tv_to_select_role, R.id.tv_role})
    public void onGotoSelectGameServer() {
        // On return, onActivityResult ignores the result data and rereads the server and role from
        // GameCache.
        GameServerActivity.showForResult(this, GOTO_GAME_SERVER_RESULT_CODE);
    }

    @OnClick(R.id.btn_exchange)
    public void executeExchange() {
        if (mallDetail == null) return;
        showProcee();
        RequestExchange requestExchange = getRequestExchange();
        IntegralApi.checkout(TAG, requestExchange, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String result) {
                dismissProcess();

                // The amount posted is the total text that was sent in the request; non-digit text
                // posts 0.
                String s = requestExchange.getIntegralAmount();
                int integralAmount = !ValidationUtils.isDigits(s) ? 0 : Integer.valueOf(s);

                EventBus.getDefault().post(new IntegralEvent(integralAmount, 2));
                ExchangeResult result1 = ExchangeResult.fromJson(result);
                ExchangeResultActivity.show(IntegralMallDetailActivity.this, result1);

                // The detail screen closes once the result screen is started.
                finish();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // For this code the cached game server and role are replaced with empty
                // placeholders and the role row is redrawn; the error is then shown like any
                // other.
                if (COMBINED_SERVICE_ERROR_CODE == errorCode) {
                    GameCache.saveGameServer(new GameServer(0, ""));
                    GameCache.saveGameRole(new GameRole());

                    checkRole();
                }
                dismissProcess();
                showExchangeError(errorCode, errorMsg);
            }
        });
    }

    @NonNull
    private RequestExchange getRequestExchange() {
        RequestExchange requestExchange = new RequestExchange();
        requestExchange.setId(String.valueOf(mallDetail.getId()));
        requestExchange.setNumber(etCount.getText().toString());
        requestExchange.setIntegralAmount(tvTotalSpent.getText().toString());

        // Without auto grant only the id, count and amount are sent. With it, goods types 0 and 3
        // add the cached server and role, each only if present; type 1 adds the address id if one
        // is set; any other type adds nothing.
        if (autoGrant) {
            int goodsType = mallDetail.getGoodsType();
            if (goodsType == 0 || goodsType == 3) {
                GameServer gameServer = GameCache.getGameServer();
                GameRole gameRole = GameCache.getGameRole();

                if (gameServer != null) {
                    requestExchange.setServerId(String.valueOf(gameServer.getId()));
                    requestExchange.setServerName(gameServer.getName());
                }
                if (gameRole != null) {
                    requestExchange.setRoleId(String.valueOf(gameRole.getRoleId()));
                    requestExchange.setRoleName(gameRole.getRoleName());
                }
            } else if (goodsType == 1) {
                if (address != null)
                    requestExchange.setAddressId(address.id);
            }
        }
        requestExchange.setIntegralAmount(tvTotalSpent.getText().toString());
        return requestExchange;
    }

    /**
     * Errors 19204 and 19217 get a dialog; every other code returns after a toast, so no dialog is
     * built.
     */
    private void showExchangeError(int errorCode, String errorMsg) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        dialog.setTitle(R.string.exchange_fail).setMessage(errorMsg);

        switch (errorCode) {
            case ERROR_CODE_INTEGRAL_SHORT:
                // The positive button opens TaskActivity; the negative one only dismisses.
                dialog.setPositiveButton(R.string.get_integral, (d, which) -> TaskActivity.show(this));
                dialog.setNegativeButton(R.string.cancel, (d, which) -> d.dismiss());
                break;
            case ERROR_CODE_EXCHANGE_CODE_SHORT:
                dialog.setPositiveButton(getString(R.string.fix), (d, w) -> d.dismiss());
                break;
            default:
                ToastUtils.showLong(errorMsg);
                return;
        }
        dialog.create().show();
    }

    @Override
    protected void handleChildLogic(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.commodity_detail);

        // Draws the role row from the cache before anything loads; the detail request then runs
        // behind the progress indicator.
        checkRole();
        commodityId = getIntent().getIntExtra("id", -1);
        autoGrant = getIntent().getBooleanExtra(EXTRA_AUTO_GRANT, false);

        showProcee();
        loadDetail();

        refreshLayout.a(false);
        refreshLayout.a((d) layout -> {
            loadDetail();
        });

        // The saved address shows at once; the network list below may then replace it with the
        // server's default.
        address = UserManager.getAddress();
        notifyAddress(UserManager.getAddress());

        AddressApi.getAddressList(TAG, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String result) {
                // Each entry whose defaultStatus is "1" is saved and shown, so if several match
                // the last one wins; with no match the saved address stays.
                for (Address address : Address.arrayAddressFromJson(result)) {
                    if ("1".equals(address.defaultStatus)) {
                        UserManager.setAddress(address);
                        notifyAddress(address);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    /**
     * The role row shows the cached role and server names only when both are cached; otherwise the
     * select prompt shows instead.
     */
    private void checkRole() {
        GameServer gameServer = GameCache.getGameServer();
        GameRole gameRole = GameCache.getGameRole();
        if (gameServer == null || gameRole == null) {
            tvRole.setVisibility(View.GONE);
            tvSelectRole.setVisibility(View.VISIBLE);
        } else {
            tvRole.setVisibility(View.VISIBLE);
            tvRole.setText(getString(R.string.server_and_role, gameRole.getRoleName(), gameServer.getName()));
            tvSelectRole.setVisibility(View.GONE);
        }
    }

    private void loadDetail() {
        IntegralApi.loadDetail(TAG, commodityId, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String result) {
                // mallDetail is assigned before notifyDetail runs because resetting the count
                // there triggers onTextChanged, which needs it to compute the total.
                mallDetail = new Gson().fromJson(result, MallDetail.class);

                notifyDetail(mallDetail);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                refreshLayout.g();
                dismissProcess();
            }
        });
    }

    private void notifyDetail(MallDetail mallDetail) {
        refreshLayout.g();
        dismissProcess();

        // Resetting the count to 1 re-enters onTextChanged and so refreshes the total to the price
        // of one unit.
        etCount.setText(String.valueOf(1));
        ImageLoader.getInstance().loadImage(mallDetail.getLogoImg(), ivPic);
        tvName.setText(mallDetail.getName());
        tvIntegralPrice.setText(String.valueOf(mallDetail.getIntegralPrice()));
        tvSurplus.setText(mallDetail.getPrice());

        String[] amountLimit = getResources().getStringArray(R.array.amount_limit);
        // Only selling type 1 shows the quota line; otherwise the line is made invisible but keeps
        // its space.
        if (mallDetail.getSellingType() == 1) {
            tvAmountLimit.setText(String.format(amountLimit[mallDetail.getPersonQuotaType()], mallDetail.getPersonQuotaQuantity()));
            tvAmountLimit.setVisibility(View.VISIBLE);
        } else {
            tvAmountLimit.setText(amountLimit[0]);
            tvAmountLimit.setVisibility(View.INVISIBLE);

        }

        richText.render(mallDetail.getContent(), this);

        // Types 0 and 3 hide the address and show the server picker only for auto-grant items;
        // type 1 shows only the address; type 2 hides both; any other value leaves both rows as
        // they were.
        switch (mallDetail.getGoodsType()) {
            case 0:
            case 3:
                layoutAddress.setVisibility(View.GONE);
                if (autoGrant) {
                    layoutSelectServer.setVisibility(View.VISIBLE);
                } else {
                    layoutSelectServer.setVisibility(View.GONE);
                }
                break;
            case 1:
                layoutAddress.setVisibility(View.VISIBLE);
                layoutSelectServer.setVisibility(View.GONE);
                break;
            case 2:
                layoutAddress.setVisibility(View.GONE);
                layoutSelectServer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens change nothing; a chosen address comes back under the "entity" extra
        // and replaces the current one.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case EDIT_ADDRESS_RESULT_CODE:
                    Address address = data.getParcelableExtra("entity");
                    notifyAddress(address);
                    break;
                case GOTO_GAME_SERVER_RESULT_CODE:
                    checkRole();
                    break;
            }
        }
    }

    private void notifyAddress(Address address) {
        // Null switches the button to the add-new label and clears the address text.
        this.address = address;
        if (address == null) {
            selectAddress.setText(R.string.add_new_address);
            tvAddress.setText(null);
        } else {
            selectAddress.setText(R.string.edit_address);
            tvAddress.setText(address.getPcdAddress());
        }
    }

    @Override
    protected boolean addTitleBar() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_integral_mall_detail;
    }

}
