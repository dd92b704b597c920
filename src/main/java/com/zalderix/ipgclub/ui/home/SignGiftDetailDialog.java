/*
 * Runs a centered, dimmed dialog for daily sign-in gifts. On setup it calls the sign-in API for a
 * SignGiftDetail and separately fetches today's gift log into a ViewFlipper. Each loaded detail
 * rebinds the tip text, the rolling gift image and the cumulative reward strip. Claims go through
 * GiftClaimer, optionally after an auto-grant preparation step, and reload the detail on success.
 * Per-reward gift lists are fetched once per id into giftCache and shown in a congratulation or
 * cumulative-detail dialog. signGiftDetail stays null until the first successful load, and
 * handlers that depend on it check for that.
 */
package com.zalderix.ipgclub.ui.home;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.net.api.GiftApi;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.session.UserManager;
import com.zalderix.ipgclub.ui.gift.CongratulationGiftDialog;
import com.zalderix.ipgclub.ui.gift.CumulativeDetailDialog;
import com.zalderix.ipgclub.ui.gift.CumulativeSignRewardView;
import com.zalderix.ipgclub.ui.gift.GiftClaimer;
import com.zalderix.ipgclub.ui.gift.GiftRuleActivity;
import com.zalderix.ipgclub.ui.gift.model.GiftInfoBean;
import com.zalderix.ipgclub.ui.gift.model.GiftLog;
import com.zalderix.ipgclub.ui.home.model.SignGiftDetail;
import com.norbenor.talvetro.weplay.base.BaseDialogFragment;
import com.norbenor.talvetro.weplay.utils.ImageLoader;
import com.norbenor.talvetro.weplay.utils.JsonUtils;
import com.norbenor.talvetro.weplay.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SignGiftDetailDialog extends BaseDialogFragment {

    /**
     * Delay in milliseconds between switches of the rolling gift image.
     */
    private static final long ROLL_INTERVAL_MS = 1500;

    @BindView(R.id.iv_sign_gift_rand)
    ImageView mRandGiftIV;
    @BindView(R.id.tv_tips)
    TextView mTipsTV;

    @BindView(R.id.tv_get_gift)
    TextView mGetGiftTV;

    @BindView(R.id.tv_show_gift)
    TextView mShowGiftTV;

    @BindView(R.id.layout_cumulative)
    CumulativeSignRewardView mCumulativeSignRewardView;

    @BindView(R.id.view_flipper)
    ViewFlipper mViewFlipper;

    /**
     * Index into getGift_info() of the next image to show; it wraps to 0 after the last one.
     */
    private int rollIndex = 0;
    private GiftClaimer giftController;
    private SignGiftDetail signGiftDetail;
    /**
     * Reward id mapped to its gift list, filled by loadGiftDetail; once an entry exists, later
     * taps show it without a request.
     */
    private HashMap<String, List<GiftInfoBean>> giftCache;
    /**
     * A single instance is reused; showCumulativeDetail only shows it when not already added, so
     * repeated taps update one dialog.
     */
    private CumulativeDetailDialog cumulativeDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_sign_gift_detail;
    }

    @Override
    protected void setWindowParams(WindowManager.LayoutParams layoutParams) {
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.dimAmount = 0.5f;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background leaves only the layout's own drawn content visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    /**
     * Used for the first load and for every refresh after a claim. Each success replaces
     * signGiftDetail and rebinds the views.
     */
    private void loadSignGiftDetail() {
        GiftApi.signIn(this, new SimpleJsonCallback() {

			@Override
			public void onSuccess(String json) {
                signGiftDetail = SignGiftDetail.resolve(json);
                // An unparseable response shows an error toast and closes the dialog.
                if(signGiftDetail==null){
                    ToastUtils.showShort("获取数据异常");
                    dismiss();
                    return;
                }
				bindCumulativeView();
			}

			@Override
			public void onFailure(int errorCode, String message) {
                ToastUtils.showShort(message);
			}
        });
    }

    @Override
    protected void handleChildPage() {
        // Created before either request starts, because the callbacks use them.
        giftCache = new HashMap<>();
        cumulativeDialog = new CumulativeDetailDialog();
        giftController = new GiftClaimer(getFragmentManager(), getContext());
        loadSignGiftDetail();
        
        // A failure is ignored and leaves the flipper empty.
        GiftApi.getTodaySignInLog(this, new SimpleJsonCallback() {
			
			@Override
			public void onSuccess(String json) {
				try {
					JSONObject obj = new JSONObject(json);
					List<GiftLog> logs = JsonUtils.fromJsonList(GiftLog.class, obj.optString("gift_log"));
					showGiftLogs(logs);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int errorCode, String message) {
			}
		});
    }

    private void showGiftLogs(List<GiftLog> logs) {
    	// Adds one small text line per log entry, stopping as soon as the fragment is detached or
    	// has no context.
    	if(isDetached()) return;
		for (GiftLog item : logs) {
			TextView tvTV = new TextView(mContext);
			tvTV.setTextSize(11);
			if(getContext() == null) return;
			tvTV.setTextColor(getResources().getColor(R.color.ipg_c3));
			tvTV.setText(Html.fromHtml(item.getHtml()));
			mViewFlipper.addView(tvTV);
		}
	}

	@OnClick(R.id.tv_get_gift)
    public void onGetGift() {
        // Does nothing until the first detail has loaded.
        if (signGiftDetail == null) return;
        // In auto-grant mode, prepareAutoGrant runs first and the claim follows in its callback.
        if (UserManager.getGameInfo().isAutoGrant()) {
            giftController.prepareAutoGrant(gifts -> receiveGift());
        } else {
            receiveGift();
        }
    }

    private void receiveGift() {
        // On success the detail is reloaded, and refreshTips then shows the received state if the
        // server reports it. Failures are silent here.
        giftController.requestClaim(signGiftDetail.getGift_id(), new GiftClaimer.Callback2() {
            @Override
            public void onSuccess(String msg) {
                loadSignGiftDetail();
            }

            @Override
            public void onFailure(String errorMsg) {
            }
        });
    }

    /**
     * Shows a new congratulation dialog each call and then hands it the gift list.
     */
    private void showCongratulation(List<GiftInfoBean> infos) {
        if (getFragmentManager() == null) return;

        CongratulationGiftDialog dialog = new CongratulationGiftDialog();
        dialog.show(getFragmentManager(), "CongratulationGiftDialog");
        dialog.setGiftList(infos);
    }

    /**
     * Called after a cumulative reward is claimed. A cached list shows at once; otherwise it is
     * fetched with congratulate set to true. index must be within the reward list.
     */
    private void loadRewardGifts(int index) {
        SignGiftDetail.SigninRewardListBean reward = signGiftDetail.getSignin_reward_list().get(index);
        if (reward == null) return;
        List<GiftInfoBean> list = giftCache.get(reward.getId());
        if (list == null) {
            loadGiftDetail(reward.getId(), true);

        } else {
            showCongratulation(list);
        }
    }

    @OnClick(R.id.iv_rule)
    public void onRule() {
        if (getActivity() == null || signGiftDetail == null) return;
        GiftRuleActivity.showGiftRule(getActivity(), signGiftDetail.getGift_type());
    }

    @OnClick(R.id.iv_close)
    public void onClose() {
        dismiss();
    }

    // Cycles through the gift images, rescheduling itself after each one
    private void rollGiftImage() {
        // Stops once views are unbound, which ends the self-scheduling loop.
        if (mRandGiftIV == null) return;

        // With no gift images, nothing is loaded or rescheduled.
        if (signGiftDetail.getGift_info() == null || signGiftDetail.getGift_info().size() == 0) {
            return;
        }
        ImageLoader.getInstance().loadImage(signGiftDetail.getGift_info().get(rollIndex).getImg(), mRandGiftIV);
        // Removing before posting keeps at most one pending roll, so each reload's refreshTips
        // call does not start a parallel loop.
        mRandGiftIV.removeCallbacks(rollRunnable);
        mRandGiftIV.postDelayed(rollRunnable, ROLL_INTERVAL_MS);

        // With three images the sequence is 0, 1, 2, 0, and so on.
        rollIndex++;
        if (rollIndex == signGiftDetail.getGift_info().size()) {
            rollIndex = 0;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Cancels any pending roll so it cannot run after the dialog closes.
        super.onDismiss(dialogInterface);
        if (mRandGiftIV != null) {
            mRandGiftIV.removeCallbacks(rollRunnable);
        }
    }

    private void refreshTips() {
        // Received state: stop rolling and show the won package's image, name and count with the
        // show button. Otherwise roll images and offer the claim button.
        if (signGiftDetail.isReceiveGift() && signGiftDetail.getReceive_package_detail() != null) {
            if (rollRunnable != null) {
                mRandGiftIV.removeCallbacks(rollRunnable);
            }
            ImageLoader.getInstance().loadImage(signGiftDetail.getReceive_package_detail().getImg(), mRandGiftIV);
            mTipsTV.setText("恭喜您！获得" + signGiftDetail.getReceive_package_detail().getName() + "*" + signGiftDetail.getReceive_package_detail().getCount());
            mShowGiftTV.setVisibility(View.VISIBLE);
            mGetGiftTV.setVisibility(View.GONE);

        } else {
            rollGiftImage();
            mTipsTV.setText("签到即可随机获得奖品");
            mGetGiftTV.setVisibility(View.VISIBLE);
            mShowGiftTV.setVisibility(View.GONE);
        }
    }

    /**
     * Field initializer, so it is non-null for the dialog's lifetime; the same instance is what
     * removeCallbacks targets.
     */
    Runnable rollRunnable = new Runnable() {
        @Override
        public void run() {
            rollGiftImage();
        }
    };

    /**
     * Skipped when the views are already unbound, for example when the response arrives after the
     * view is gone.
     */
    private void bindCumulativeView() {
        if(mTipsTV==null) return;
        refreshTips();
        // Replaced on each reload, so the listener always uses the latest signGiftDetail.
        mCumulativeSignRewardView.setListener(new CumulativeSignRewardView.RewardListener() {
            @Override
            public void onRewardClick(int position) {
                onRewardClicked(position);
            }

            @Override
            public void onRewardReceive(int position) {
                // Same auto-grant gate as onGetGift.
                if (UserManager.getGameInfo().isAutoGrant()) {
                    giftController.prepareAutoGrant(giftInfoBeans -> {
                        claimReward(position);
                    });
                } else {
                    claimReward(position);
                }
            }

            private void claimReward(int position) {
                SignGiftDetail.SigninRewardListBean reward = signGiftDetail.getSignin_reward_list().get(position);
                giftController.requestClaim(reward.getId(), new GiftClaimer.Callback2() {
                    @Override
                    public void onSuccess(String msg) {
                        // Refreshes the claimed state, then shows that reward's gifts as a
                        // congratulation.
                        loadSignGiftDetail();
                        loadRewardGifts(position);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                    }
                });
            }
        });
        // Posted to the view's queue so the strip receives the list on a later main-thread pass
        // rather than during this call.
        mCumulativeSignRewardView.post(() -> {
            mCumulativeSignRewardView.showRewards(signGiftDetail.getSignin_reward_list(), signGiftDetail.getReceive_num());
        });
    }

    /**
     * congratulate selects which dialog shows the result. The list is cached under rewardId before
     * display; JSON errors are only logged.
     */
    private void loadGiftDetail(String rewardId, boolean congratulate) {
    	GiftApi.getCumulateSignInDetail(this, rewardId, new SimpleJsonCallback() {
			
			@Override
			public void onSuccess(String json) {
				try {
					JSONObject obj = new JSONObject(json);
					List<GiftInfoBean> list = JsonUtils.fromJsonList(GiftInfoBean.class, obj.optString("gift_detail"));
	            	giftCache.put(rewardId, list);
	            	if (congratulate) {
	                    showCongratulation(list);
	                } else {
	                    showCumulativeDetail(list);
	                }
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int errorCode, String message) {
			}
		});
    }

    /**
     * Shows the dialog once, then replaces its list on every call.
     */
    private void showCumulativeDetail(List<GiftInfoBean> list) {
        if (getFragmentManager() == null) return;
        if (!cumulativeDialog.isAdded()) {
            cumulativeDialog.show(getFragmentManager(), "mCumulativeDetailDialog");
        }
        cumulativeDialog.setGiftList(list);
    }

    /**
     * A tap on a reward shows its gifts in the detail dialog, fetching with congratulate set to
     * false when not cached.
     */
    private void onRewardClicked(int position) {
        SignGiftDetail.SigninRewardListBean reward = signGiftDetail.getSignin_reward_list().get(position);
        if (reward == null) return;
        List<GiftInfoBean> list = giftCache.get(reward.getId());
        if (list == null) {
            loadGiftDetail(reward.getId(), false);

        } else {
            showCumulativeDetail(list);
        }
    }
}
