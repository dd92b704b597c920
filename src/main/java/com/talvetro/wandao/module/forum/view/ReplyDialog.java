/*
 * Shows a bottom-anchored reply panel with a text box, one optional picked image and an emoji
 * picker, and hands the result to a ReplyListener. onCreateView inflates the layout, binds views
 * by resource name and wires the listeners. onStart then pins the window to the bottom at full
 * width. The image and emoji buttons show a shared media container in place of the soft keyboard,
 * and touching the text box hides that container and asks for the keyboard again. A picked image
 * comes back through onActivityResult into imagePath, and sending passes that path with the
 * trimmed text to the listener after dismissing.
 */
package com.talvetro.wandao.module.forum.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalderix.ipgclub.R;
import com.norbenor.talvetro.weplay.utils.ActivityUtils;
import com.norbenor.talvetro.weplay.utils.DisplayUtils;
import com.norbenor.talvetro.weplay.utils.ImagePicker;
import com.norbenor.talvetro.weplay.utils.ResourceUtils;
import com.talvetro.wandao.widget.EmojiSelectView;

import java.util.List;

public class ReplyDialog extends DialogFragment implements View.OnClickListener {
	private EditText replyInput;
	private View sendBtn;
	private Context context;
	private View rootView;
	private int mediaHeight;

	private View closeBtn;
	private ImageView addedImage;
	private View addedLayout;

	/**
	 * Only set through setReplyListener; while it is null, both the send button and the keyboard
	 * send action do nothing.
	 */
	private ReplyListener replyListener;
	private static final int TYPE_IMAGE = 0;
	private static final int TYPE_EMOJI = 1;
	private static final String TAG = "a";
	private View emptyView;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Kept for inflating, resource lookups and Glide; bindViews casts it to Activity, so the
		// host must be an Activity.
		this.context = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// ADJUST_NOTHING keeps the dialog window from being resized or panned when the keyboard
		// opens.
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
		// Window features must be requested before the dialog's content is set, which
		// DialogFragment does after onCreateView returns.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

		rootView = LayoutInflater.from(context).inflate(R.layout.dialog_soft_input_layout, container);
		setCancelable(true);
		bindViews(rootView);
		setListeners();
		// Posted with a 50 ms delay rather than called directly, so the keyboard request runs
		// after this method has returned the view.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				ActivityUtils.showSoftInput(replyInput);
			}
		}, 50);
		return rootView;
	}

	private View mediaContainer;
	/**
	 * 底部弹出发表面板
	 */
	private View inputLayout;
	private View imgLayout;
	private View emojiLayout;

	/**
	 * Finds each view by its resource-entry name and sets the starting state: send stays disabled
	 * until there is text, and the add-image button is hidden when imageEnabled is false.
	 */
	private void bindViews(View rootView) {
		replyInput = findViewByName(rootView, "replyInputEditText");
		addImgBtn = findViewByName(rootView, "addImgBtn");
		if (!imageEnabled){
			addImgBtn.setVisibility(View.GONE);
		}
		addEmojBtn = findViewByName(rootView, "addEmojBtn");
		inputLayout = findViewByName(rootView, "inputLayout");
		mediaContainer = findViewByName(rootView, "mediaContainerLayout");
		addedLayout = findViewByName(rootView, "addedLayout");
		closeBtn = findViewByName(rootView, "closeBtn");
		addBtn = findViewByName(rootView, "addBtn");
		addedImage = findViewByName(rootView, "addedImgImageView");


		emojiLayout = findViewByName(rootView, "emojiLayout");
		imgLayout = findViewByName(rootView, "imgLayout");
		sendBtn = findViewByName(rootView, "btn_send");
		sendBtn.setEnabled(false);
		// The same emojiLayout view, typed as EmojiSelectView so that emoji taps insert straight
		// into replyInput.
		EmojiSelectView emoj = findViewByName(rootView, "emojiLayout");
		emoj.setNeedShowEmojEdt(replyInput);

		Activity activity = (Activity) context;
		Display display = activity.getWindowManager().getDefaultDisplay();
		int height = display.getHeight();
		int emojiContrainerMaxHeight = height / 3;
	}

	/**
	 * The cast is unchecked: if a name resolves to a view of another type, the ClassCastException
	 * comes at the caller's assignment, not here.
	 */
	private <T extends View> T findViewByName(View view, String viewId) {
		int id = ResourceUtils.getId(context, viewId);
		return (T) view.findViewById(id);
	}


	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return super.onCreateDialog(savedInstanceState);
	}

	@Override
	public void onStart() {
		// Applied before super.onStart shows the dialog: the transparent background, bottom
		// gravity and full width make the dialog sit like a bottom sheet.
		Window window = getDialog().getWindow();

		if (window != null) {
			WindowManager.LayoutParams lp = window.getAttributes();
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			lp.gravity = Gravity.BOTTOM;
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			window.setAttributes(lp);

		}
		super.onStart();
	}

	private void setListeners() {
		// Returning false lets the EditText still handle the touch for focus and cursor after the
		// media panel is hidden.
		replyInput.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideMediaPanel();
				return false;
			}
		});
		addImgBtn.setOnClickListener(ReplyDialog.this);
		addEmojBtn.setOnClickListener(ReplyDialog.this);
		addBtn.setOnClickListener(ReplyDialog.this);
		closeBtn.setOnClickListener(this);

		// Returns true for every action, so the keyboard's other actions are consumed too; only
		// IME_ACTION_SEND with a listener set sends.
		replyInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEND) {
					if (replyListener != null) {
						sendReply(v);
					}
				}
				return true;
			}
		});


		replyInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The check uses untrimmed text, so input of only spaces enables the button, while
				// sendReply then passes an empty string.
				String text = replyInput.getText().toString();
				sendBtn.setEnabled(!TextUtils.isEmpty(text));
			}
		});
		sendBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				sendReply(view);
			}
		});
	}

	/**
	 * When false, bindViews hides the add-image button; this class only assigns it here.
	 */
	private boolean imageEnabled = true;

	/**
	 * 发送回复并关闭对话框
	 */
	private void sendReply(View v) {
		// The text is read and trimmed before the box is cleared, since setText("") would
		// otherwise lose it. The dialog is dismissed before the listener runs, and imagePath is
		// handed over as is, null when no image was picked or it was removed.
		if (replyListener != null) {
			ActivityUtils.hideKeyboard(context);
			String content = replyInput.getText().toString().trim();
			replyInput.setText("");
			addedImage.setImageResource(0);
			dismiss();
			replyListener.onReply(imagePath, content);
		}
	}

	private View addBtn;
	private ImageView addImgBtn;
	private ImageView addEmojBtn;
	private String imagePath;

	/**
	 * Both media buttons size the container first and then show it with the matching page; addBtn
	 * passes this fragment to the picker so the result returns to onActivityResult below.
	 */
	@Override
	public void onClick(View v) {
		if (v == addImgBtn) {
			updateMediaHeight();
			showMediaPanel(true, TYPE_IMAGE);

		} else if (v == addEmojBtn) {
			updateMediaHeight();
			showMediaPanel(true, TYPE_EMOJI);
		} else if (v == addBtn) {
			ImagePicker.getInstance().pickSingle(this);
		} else if (v == closeBtn) {
			// This removes the picked image and its preview and brings back the add button.
			imagePath = null;
			addedImage.setImageResource(0);
			addedLayout.setVisibility(View.GONE);
			addBtn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns at once when mediaHeight is positive; otherwise the container height becomes
	 * mediaHeight, or dpToPx(250) when that is 0.
	 */
	private void updateMediaHeight() {
		if (mediaHeight > 0) {
			return;
		}
		int[] loc = new int[2];
		inputLayout.getLocationOnScreen(loc);
		Log.d(TAG, "" + inputLayout.getTop());
		ViewGroup.LayoutParams lp = mediaContainer.getLayoutParams();
		lp.height = mediaHeight;

		if (lp.height == 0) {
			lp.height = DisplayUtils.dpToPx(250.0F);
		}
		mediaContainer.setLayoutParams(lp);

	}

	private void showMediaPanel(boolean show, int showType) {
		// Both buttons are unselected first so at most one ends up highlighted; a call with show
		// false leaves both unselected.
		addEmojBtn.setSelected(false);
		addImgBtn.setSelected(false);
		if (show) {
			// The media panel takes the keyboard's place, so the keyboard is hidden first.
			ActivityUtils.hideSoftInput(replyInput);
			switch (showType) {
				case TYPE_IMAGE:
					imgLayout.setVisibility(View.VISIBLE);
					emojiLayout.setVisibility(View.GONE);
					addImgBtn.setSelected(true);

					break;
				case TYPE_EMOJI:
					addEmojBtn.setSelected(true);
					imgLayout.setVisibility(View.GONE);
					emojiLayout.setVisibility(View.VISIBLE);
					break;
				// Any other type still shows the container, with the image and emoji pages left as
				// they were.
				default:
					break;
			}
			mediaContainer.setVisibility(View.VISIBLE);
		} else {
			mediaContainer.setVisibility(View.GONE);
		}
	}

	private void hideMediaPanel() {
		// isShown is true only if the container and all its ancestors are visible, so the panel is
		// hidden only when it is actually on screen.
		if (mediaContainer.isShown()) {
			showMediaPanel(false, 0);
		}
		// The keyboard is requested 200 ms later on every touch, even when no panel was open.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				ActivityUtils.showSoftInput(replyInput);
			}
		}, 200);

	}

	/**
	 * Both overloads ignore null, swap the add button for the preview layout and load the image
	 * with Glide; they differ only in the source type.
	 */
	public void showImage(Uri imageUri) {
		if (imageUri == null) {
			return;
		}
		addBtn.setVisibility(View.GONE);
		addedLayout.setVisibility(View.VISIBLE);
		Glide.with(context).load(imageUri).into(addedImage);
	}
	public void showImage(String imageUri) {
		if (imageUri == null) {
			return;
		}
		addBtn.setVisibility(View.GONE);
		addedLayout.setVisibility(View.VISIBLE);
		Glide.with(context).load(imageUri).into(addedImage);
	}

	public void setReplyListener(ReplyListener replyListener) {
		this.replyListener = replyListener;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the first returned Uri is used; a null or empty list, as from a cancelled pick,
		// leaves the current image as it was. imagePath holds Uri.getPath(), and that path is also
		// what the preview loads.
		List<Uri> uris = ImagePicker.getResultUris(requestCode, resultCode, data);
		if (uris == null || uris.size() < 1) return;
		Uri uri = uris.get(0);
		imagePath = uri.getPath();
		showImage(imagePath);
	}

	/**
	 * 回复回调
	 */
	public interface ReplyListener {
		/**
		 * 回复文章
		 */
		void onReply(String imagePath, String content);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Resets the media panel and both button highlights when the fragment is destroyed.
		showMediaPanel(false, 0);
	}
}
