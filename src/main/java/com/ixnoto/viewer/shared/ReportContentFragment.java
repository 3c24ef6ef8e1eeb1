/*
 * Shows a report dialog for a user, photo, gallery or resource and sends the chosen reason. A
 * static factory puts the user id, the content type and, except for users, a content id into the
 * arguments, and onCreate reads them back into fields. onCreateView tags each reason button with a
 * ReportReason and gives every button one shared click listener. A click opens a confirmation
 * built from the type and the reason. Confirming builds a key-sorted query map, calls the
 * GalleryService method for the type, and keeps the result in subscription, which onDestroyView
 * disposes along with the view bindings.
 */
package com.ixnoto.viewer.shared;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixnoto.sdk.models.ReportReason;
import com.ixnoto.viewer.R;

import j.j.i6.AppContext;
import j.j.m6.a.GalleryService;
import j.j.m6.d.QueryParams;

import java.util.SortedMap;
import java.util.TreeMap;

import o.a.c0.c;
import o.a.n_2;

public class ReportContentFragment extends f.n.d.l_2 {

    /**
     * Each argument key is the package name plus a suffix, for example
     * com.ixnoto.viewer.shared.ARG_USER_ID; the factories write and onCreate reads through the
     * same constants.
     */
    public static final String PACKAGE_NAME = ReportContentFragment.class.getPackage().getName();
    public static final String ARG_USER_ID = PACKAGE_NAME + ".ARG_USER_ID";
    public static final String ARG_CONTENT_ID = PACKAGE_NAME + ".ARG_CONTENT_ID";
    public static final String ARG_CONTENT_TYPE = PACKAGE_NAME + ".ARG_CONTENT_TYPE";

    @BindView(R.id.textview_title)
    public TextView mTitleTextView;

    @BindView(R.id.button_nsfw)
    public Button mNSFWButton;

    @BindView(R.id.button_offensive)
    public Button mOffensiveButton;

    @BindView(R.id.button_spam)
    public Button mSpamButton;

    @BindView(R.id.button_offtopic)
    public Button mOffTopicButton;

    @BindView(R.id.button_copyright)
    public Button mCopyrightButton;

    @BindView(R.id.button_wrong_content)
    public Button mWrongContentButton;

    @BindView(R.id.button_messenger)
    public Button mMessengerButton;

    /**
     * Filled from the arguments in onCreate. contentId is read only for Photo, Gallery and
     * Resource, so for User it keeps its default of 0.
     */
    public int userId;
    public int contentId;
    public ContentType contentType;

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    public Unbinder unbinder;

    /**
     * Holds the latest report request. It stays null until a report is confirmed, and each later
     * confirmation replaces it.
     */
    public c subscription;

    /**
     * Stores only the user id and the type, with no content id; onCreate likewise skips the
     * content id for User.
     */
    public static ReportContentFragment newUserInstance(int userId) {
        ReportContentFragment fragment = new ReportContentFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_USER_ID, userId);
        args.putSerializable(ARG_CONTENT_TYPE, ContentType.User);
        fragment.setArguments(args);

        return fragment;
    }

    public static ReportContentFragment newPhotoInstance(int userId, int photoId) {
        ReportContentFragment fragment = new ReportContentFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_USER_ID, userId);
        args.putInt(ARG_CONTENT_ID, photoId);
        args.putSerializable(ARG_CONTENT_TYPE, ContentType.Photo);
        fragment.setArguments(args);

        return fragment;
    }

    public static ReportContentFragment newGalleryInstance(int userId, int galleryId) {
        ReportContentFragment fragment = new ReportContentFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_USER_ID, userId);
        args.putInt(ARG_CONTENT_ID, galleryId);
        args.putSerializable(ARG_CONTENT_TYPE, ContentType.Gallery);
        fragment.setArguments(args);

        return fragment;
    }

    public static ReportContentFragment newResourceInstance(int userId, int resourceId) {
        ReportContentFragment fragment = new ReportContentFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_USER_ID, userId);
        args.putInt(ARG_CONTENT_ID, resourceId);
        args.putSerializable(ARG_CONTENT_TYPE, ContentType.Resource);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Runs once the window can be reached through f(): sets it to full parent width and
     * content-wrapping height, and sets the fade animation style on its attributes.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        f().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        f().getWindow().getAttributes().windowAnimations =
                R.style.WindowFadeAnimation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the fields keep their defaults: contentType stays null, so none of the
        // title branches in onCreateView match.
        if (getArguments() != null) {
            contentType = (ContentType) getArguments().getSerializable(ARG_CONTENT_TYPE);
            userId = getArguments().getInt(ARG_USER_ID);

            if (contentType == ContentType.Photo || contentType == ContentType.Gallery
                    || contentType == ContentType.Resource) {
                contentId = getArguments().getInt(ARG_CONTENT_ID);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_report, container, false);

        // Binding has to come before the button setup below, because the view fields are null
        // until then.
        unbinder = ButterKnife.bind(this, view);

        // Click listener shared by report buttons.
        View.OnClickListener onClickListener = buttonView -> {
            // The reason comes from the clicked button's tag, so a button works here only after it
            // has been tagged further down in this method.
            final ReportReason reason = (ReportReason) buttonView.getTag();
            int messageResId = 0;
            // Gallery and Resource share the resource confirmation text.
            switch (contentType) {
                case Photo:
                    messageResId = R.string.confirm_report_photo;
                    break;
                case User:
                    messageResId = R.string.confirm_report_user;
                    break;
                case Gallery:
                    messageResId = R.string.confirm_report_resource;
                    break;
                case Resource:
                    messageResId = R.string.confirm_report_resource;
                    break;
            }

            CharSequence reasonText = getString(reason.getStringResourceId());
            // The span runs from index 0 to the full length, so a 4-character reason is bold over
            // [0, 4).
            SpannableString spannableReason = new SpannableString(reasonText);
            spannableReason.setSpan(new StyleSpan(Typeface.BOLD),
                    0, spannableReason.length(), 0);

            f.b.k.l_2.a builder = new f.b.k.l_2.a(getActivity());
            builder.b(R.string.confirm_are_you_sure);
            // The message is the type prompt, a blank line, then the bold reason. TextUtils.concat
            // keeps the span, which a plain String join would drop.
            builder.a.h = TextUtils.concat(getString(messageResId), "\n\n", spannableReason);
            builder.c(R.string.confirm, (dialogInterface, which) -> {
                // Alternating key/value pairs: even indexes hold keys and odd indexes hold their
                // values. The reason is sent both as its code and as its localized text.
                Object[] params = new Object[]{
                        "useId", userId,
                        "reason", reason.getReason(),
                        "reasonDetails", getResources().getString(reason.getStringResourceId())
                };
                n_2 call = null;

                // Query parameters sorted by key; keys must be strings.
                SortedMap<String, Object> queryMap = new TreeMap<>(new QueryParams.KeyComparator(null));
                // Steps by two over the six entries, giving three pairs: (useId, userId), (reason,
                // code) and (reasonDetails, text). A non-String key aborts the confirmation with
                // IllegalArgumentException.
                for (int index = 0; index < params.length; index += 2) {
                    Object key = params[index];
                    Object value = params[index + 1];
                    if (!(key instanceof String)) {
                        throw new IllegalArgumentException("QueryMap keys only support the String type");
                    }
                    queryMap.put((String) key, value);
                }

                // Every type except User adds contentId before the GalleryService method is
                // chosen, so a user report carries only the three base keys.
                switch (contentType) {
                    case Photo:
                        queryMap.put("contentId", contentId);
                        call = GalleryService.getApi().reportPhoto(queryMap);
                        break;
                    case User:
                        call = GalleryService.getApi().reportUser(queryMap);
                        break;
                    case Gallery:
                        queryMap.put("contentId", contentId);
                        call = GalleryService.getApi().reportGallery(queryMap);
                        break;
                    case Resource:
                        queryMap.put("contentId", contentId);
                        call = GalleryService.getApi().reportResource(queryMap);
                        break;
                }

                // call stays null only when contentType matches no case; then nothing is sent and
                // no toast is shown.
                if (call != null) {
                    // On success a per-type confirmation toast is shown and then e() is called. On
                    // error only the failure toast is shown, and e() is not called.
                    subscription = call.subscribeOn(o.a.j0.b.b())
                            .observeOn(o.a.b0.a.a.a())
                            .subscribe(response -> {
                                int successMessageResId = 0;
                                switch (contentType) {
                                    case Photo:
                                        successMessageResId = R.string.report_confirmation_photo;
                                        break;
                                    case User:
                                        successMessageResId = R.string.report_confirmation_user;
                                        break;
                                    case Gallery:
                                        successMessageResId = R.string.report_confirmation_resource;
                                        break;
                                    case Resource:
                                        successMessageResId = R.string.report_confirmation_resource;
                                        break;
                                }

                                AppContext.showToast(successMessageResId, 0);
                                e();
                            }, throwable -> {
                                AppContext.showToast(R.string.report_failed, 0);
                            });
                }
            });
            // The cancel listener only dismisses the dialog passed to it, and no request is made.
            builder.a(R.string.cancel, (dialogInterface, which) -> dialogInterface.dismiss());

            f.b.k.l_2 dialog = builder.a();

            dialog.show();
        };

        // The title follows contentType. Only User also wires the messenger button and makes it
        // visible; for other types it keeps the layout's visibility and has no listener.
        if (contentType == ContentType.Photo) {
            mTitleTextView.setText(R.string.report_photo);
        } else if (contentType == ContentType.User) {
            mTitleTextView.setText(R.string.report_user);
            mMessengerButton.setVisibility(View.VISIBLE);
            mMessengerButton.setTag(ReportReason.MESSENGER);
            mMessengerButton.setOnClickListener(onClickListener);
        } else if (contentType == ContentType.Gallery) {
            mTitleTextView.setText(R.string.report_gallery);
        } else if (contentType == ContentType.Resource) {
            mTitleTextView.setText(R.string.report_resource);
        }

        // These six reasons are wired for every content type, all to the same listener.
        mOffensiveButton.setTag(ReportReason.OFFENSIVE);
        mOffensiveButton.setOnClickListener(onClickListener);

        mSpamButton.setTag(ReportReason.SPAM);
        mSpamButton.setOnClickListener(onClickListener);

        mOffTopicButton.setTag(ReportReason.OFFTOPIC);
        mOffTopicButton.setOnClickListener(onClickListener);

        mCopyrightButton.setTag(ReportReason.COPYRIGHT);
        mCopyrightButton.setOnClickListener(onClickListener);

        mWrongContentButton.setTag(ReportReason.WRONG_CONTENT);
        mWrongContentButton.setOnClickListener(onClickListener);

        mNSFWButton.setTag(ReportReason.ADULT_CONTENT);
        mNSFWButton.setOnClickListener(onClickListener);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls the bound view fields; each onCreateView call creates a fresh Unbinder.
        unbinder.unbind();

        // Disposes only an active request; subscription is still null if no report was ever
        // confirmed.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    @Override
    public Dialog a(Bundle savedInstanceState) {
        // Requests FEATURE_NO_TITLE on the Dialog from the superclass before returning it, because
        // Android accepts window features only before content is added.
        Dialog dialog = super.a(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    /**
     * Every switch in this file has a case for each of these four values.
     */
    public enum ContentType {
        Photo,
        Gallery,
        User,
        Resource
    }
}
