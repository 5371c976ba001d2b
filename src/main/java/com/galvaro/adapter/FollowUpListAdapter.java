/*
 * Shows follow-up log entries, each with a date, title, HTML content, a round image and a thread
 * of replies, and lets the doctor post a reply inline. Unlike its base class, it counts no footer
 * row. fillData rebuilds the reply views from the item's reply list on every bind. The comment
 * icon toggles an input panel whose Enter key sends the text through HttpUtil. On a "200" reply,
 * the new comment is added both to the row's views and to the item's reply list, so later rebinds
 * keep it, and the optional change listener is told.
 */
package com.galvaro.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvaro.activity.TestSelfActivity;
import com.galvaro.bean.Doctor;
import com.galvaro.bean.FollowUpInfo;
import com.galvaro.global.GlobalApplication;
import com.galvaro.holder.BaseHolder;
import com.galvaro.holder.FollowUpListHolder;
import com.galvaro.http.AppConstant;
import com.galvaro.http.HttpUtil;
import com.galvaro.http.NetUrl;
import com.galvaro.http.PostParams;
import com.galvaro.interfaces.HttpUtilBack;
import com.galvaro.request.ReplyCommentRequest;
import com.galvaro.response.ReplyCommentResponse;
import com.galvaro.utils.CommonUtils;
import com.galvaro.utils.DateUtils;
import com.galvaro.utils.ImageLoaderUtil;
import com.galvaro.utils.SharedPreferencesHelper;
import com.galvaro.utils.parseTagHandler;
import com.google.gson.Gson;
import com.renroria.bdnk.R;

import java.util.ArrayList;
import java.util.List;

public class FollowUpListAdapter extends BasicListAdapter<FollowUpInfo> {
	/**
	 * Built from the adapter's context and used for every reply request.
	 */
	private HttpUtil httpUtil;
	public FollowUpListAdapter(Context context, List<FollowUpInfo> list) {
		super(context, list);
		httpUtil=new HttpUtil(context);
	}

	@Override
	protected void fillData(BaseHolder baseHolder, final FollowUpInfo item, int position) {
		final FollowUpListHolder followUpListHolder = (FollowUpListHolder) baseHolder;
		followUpListHolder.tvDate.setText(DateUtils.getDateFormatMD(item.getCreateTime().split(" ")[0]));

		followUpListHolder.llTitle.setText(item.getTitle());
		// parseTagHandler is passed as the TagHandler for tags Html.fromHtml does not handle
		// itself.
		followUpListHolder.llContent.setText(Html.fromHtml(item.getDisplayContent(), null, new parseTagHandler()));

		// getCount is list.size() here, so this matches the real last row and gets the
		// bottom-rounded background. Other rows get the plain white one back.
		if (position == getCount() - 1) {
			followUpListHolder.llTotal.setBackgroundResource(R.drawable.white_tab_bottom);
		} else {
			followUpListHolder.llTotal.setBackgroundResource(R.color.white);
		}
		followUpListHolder.rlFollowupContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(GlobalApplication.applicationContext, TestSelfActivity.class);
				// Opens the self-test screen, passing the entry's busyness id as testAnswerId
				// along with its user id.
				intent.putExtra("testAnswerId",item.getBusynessId());
				intent.putExtra("userId",item.getUserId());
				context.startActivity(intent);

			}
		});
		// Copied to a final local so the nested listeners can send it.
		final int logId = item.getId();
		followUpListHolder.ivComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles between VISIBLE and INVISIBLE. Sending sets GONE, which the next tap
				// treats as not visible, so the panel reopens.
				followUpListHolder.rlComment.setVisibility(followUpListHolder.rlComment.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
				if (followUpListHolder.rlComment.getVisibility() == View.VISIBLE) {
					// 输入框获得焦点，弹出键盘。
					followUpListHolder.etComment.setText("");
					followUpListHolder.etComment.setFocusable(true);
					followUpListHolder.etComment.setFocusableInTouchMode(true);
					followUpListHolder.etComment.requestFocus();
					InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInputFromWindow(followUpListHolder.etComment.getWindowToken(), 0, 0);
					// 监听键盘上发送按钮的操作
					followUpListHolder.etComment.setOnKeyListener(new View.OnKeyListener() {
						@Override
						public boolean onKey(View v, int keyCode, KeyEvent event) {
							// Only an Enter key-down sends and is consumed with true; false lets
							// every other key reach the field.
							if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
								InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
								if (imm.isActive()) {
									imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
								}
								final String comment = followUpListHolder.etComment.getText().toString();
								followUpListHolder.rlComment.setVisibility(View.GONE);
								// Empty input only closes the panel; no request is made.
								if (TextUtils.isEmpty(comment)) {
									return true;
								}
								ReplyCommentRequest replyCommentRequest = new ReplyCommentRequest();
								replyCommentRequest.logId = logId;
								replyCommentRequest.content = comment;
								PostParams params = new PostParams();
								// Sent as JSON under the form key "info", carrying the row's log
								// id and the typed text.
								params.addParams("info", new Gson().toJson(replyCommentRequest));
								httpUtil.toNetWork(NetUrl.REPLY_URL, params, ReplyCommentResponse.class, "", new HttpUtilBack() {
									@Override
									public <E> void onSuccess(int type, String json, E e) {
										ReplyCommentResponse replyCommentResponse = (ReplyCommentResponse) e;
										// Only code "200" updates the row; any other code changes
										// nothing and shows no message.
										if (TextUtils.equals(replyCommentResponse.code, "200")) {
											Doctor docBean = SharedPreferencesHelper.getIntense(context).getDoctorBean();
											View view=View.inflate(GlobalApplication.applicationContext, R.layout.item_comment,null);
											ImageView ivCommentHead=(ImageView)view.findViewById(R.id.iv_head);
											TextView tvCommentName=(TextView)view.findViewById(R.id.tv_comment_name);
											// The label is the entry doctor's first character plus
											// "医生：", e.g. "L医生：ok", so the span over 0 to 4 colors
											// exactly "L医生：".
											String content=item.getDoctorName().charAt(0)+"医生："+comment;
											SpannableString spannableString = new SpannableString(content);
											spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.ttgreen)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											tvCommentName.setText(spannableString);
											// The avatar comes from the doctor saved in
											// preferences, and the same path is stored below as
											// the reply's header URL.
											ImageLoaderUtil.displayImageNormal(AppConstant.getIMG_URL() + docBean.imageUrl, ivCommentHead);
											followUpListHolder.llComment.addView(view);
											FollowUpInfo.ReplyBean replyBean=new FollowUpInfo.ReplyBean();
											replyBean.setDecription(comment);
											replyBean.setTalkHeaderUrl(docBean.imageUrl);
											// Appending to the item keeps the reply on rebind,
											// because the loop below rebuilds the views from
											// getReply().
											item.getReply().add(replyBean);
											if (listener != null) {
												listener.onChange();
											}
										}
									}

									@Override
									public void onfail(int type, String errorType) {
										// The panel is already closed, and reopening it clears the
										// field, so the text has to be typed again.
										CommonUtils.showToast("连接超时", context);
									}
								});
								return true;
							}
							return false;
						}
					});
				} else {
					// 隐藏键盘
					InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					// toggleSoftInputFromWindow flips the keyboard state rather than forcing it
					// hidden.
					imm.toggleSoftInputFromWindow(followUpListHolder.etComment.getWindowToken(), 0, 0);
				}
			}
		});
		// llComment is emptied and refilled with this item's replies on every bind. Header URLs
		// containing "doctor" are labeled as the doctor, all others as the patient.
		followUpListHolder.llComment.removeAllViews();
		for (FollowUpInfo.ReplyBean replyBean : item.getReply()) {
			View view=View.inflate(GlobalApplication.applicationContext, R.layout.item_comment,null);
			ImageView ivCommentHead=(ImageView)view.findViewById(R.id.iv_head);
			TextView tvCommentName=(TextView)view.findViewById(R.id.tv_comment_name);
			String content;
			if (replyBean.getTalkHeaderUrl().contains("doctor")) {
				content = item.getDoctorName().charAt(0) + "医生：";
			} else {
				content = item.getUserName().charAt(0) + "患者：";
			}
			content+=replyBean.getDecription();
			SpannableString spannableString=new SpannableString(content);
			// Both prefixes are one character plus three, so the span over 0 to 4 covers just the
			// speaker label.
			spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.ttgreen)),0,4,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvCommentName.setText(spannableString);
			ImageLoaderUtil.displayImageNormal(AppConstant.getIMG_URL()+replyBean.getTalkHeaderUrl(),ivCommentHead);
			followUpListHolder.llComment.addView(view);
		}
		// commentLayouts is public and receives each row's comment container once.
		if (!commentLayouts.contains(followUpListHolder.llComment)) {
			commentLayouts.add(followUpListHolder.llComment);
		}
		// The entry image loads rounded from the image host prefix plus the item's path.
		ImageLoaderUtil.displayImageRound(AppConstant.getIMG_URL() + item.getImgUrl(), followUpListHolder.tvHead);
	}

	@Override
	protected BaseHolder getHolder(View convertView) {
		return new FollowUpListHolder(convertView);
	}

	@Override
	public int getCount() {
		// No footer row here, so every position is an item row and the base class's load-more
		// footer is never drawn.
		return list.size();
	}

	@Override
	protected int setItemXML() {
		return R.layout.item_followup;
	}
	public ArrayList<LinearLayout> commentLayouts=new ArrayList<LinearLayout>();
	/**
	 * Optional; while it is null, successful replies are not reported.
	 */
	private FollowUplistChangeListener listener;
	public void setOnFollowUplistChangeListener(FollowUplistChangeListener listener){
		this.listener=listener;
	}
	/**
	 * onChange is called only after a reply is accepted and appended to an item's reply list.
	 */
	public interface FollowUplistChangeListener{
		void onChange();
	}
}
