/*
 * Lists the lessons of one class and routes taps on their videos and exercises. newInstance stores
 * the class in the arguments; onCreateView inflates and binds the layout, builds the lessons list,
 * shows that class and, for trial users, adds an upgrade banner. Clicks travel from each content
 * row through contentListener to this fragment, which opens the video screen or the exercise
 * fragment when the class is enrolled and otherwise asks the user to join. Upgrade and join
 * choices are passed on to the ClassLessonsListener, which must be set before those taps happen.
 */
package com.ixnoto.viewer.classes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.widget.NestedScrollView;
import androidx.appcompat.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.parceler.Parcels;

import com.ixnoto.core.utils.DateUtils;
import app.util.DensityUtils;
import com.ixnoto.core.utils.ItemAdapter;
import com.ixnoto.network.analytics.AnalyticsTracker;
import com.ixnoto.network.models.classes.ClassItem;
import com.ixnoto.network.models.classes.ClassLesson;
import com.ixnoto.core.models.User;
import com.ixnoto.ui.BaseFragment;
import com.ixnoto.ui.emptystate.EmptyStateView;
import com.ixnoto.ui.FragmentStackActivity;
import com.ixnoto.android.utils.recyclerview.LinearSpacingItemDecoration;
import com.ixnoto.viewer.R;

public class ClassLessonsFragment extends BaseFragment {

    private static final String packageName = ClassLessonsFragment.class.getPackage().getName();
    /**
     * Key under which newInstance stores the wrapped class and onCreateView reads it back.
     */
    private static final String classExtraKey = packageName + ".CLASS";

    /**
     * The last class passed to showClassItem; openVideo and openExercise read its enrollment from
     * here.
     */
    private ClassItem classItem;
    private ItemAdapter<ClassLesson, ClassLessonView> lessonsAdapter;

    @Bind(R.id.class_lesson_scroll_view)
    NestedScrollView mClassLessonScrollView;

    @Bind(R.id.class_lessons_recycler_view)
    RecyclerView mClassLessonsRecyclerView;

    @Bind(R.id.empty_state_view)
    EmptyStateView mEmptyStateView;

    @Bind(R.id.class_lesson_upgrade_layout)
    RelativeLayout mUpgradeLayout;

    @Bind(R.id.class_lesson_upgrade_button)
    TextView mUpgradeButton;

    private final EmptyStateView.Config emptyStateConfig = EmptyStateView.Config.builder()
            .titleRes(R.string.no_lessons_yet).subtitleRes(R.string.check_back_later).build();

    /**
     * Given to every ClassLessonView as it is created, which passes it on to each of its content
     * rows.
     */
    private ClassLessonContentView.ContentListener contentListener = new ClassLessonContentView.ContentListener() {

        @Override
        public void onVideoClick(ClassLesson.LessonVideo video) {
            openVideo(video);
        }

        @Override
        public void onExerciseClick(ClassLesson.LessonExercise exercise) {
            openExercise(exercise);
        }
    };
    ClassLessonsListener listener;

    public static ClassLessonsFragment newInstance(ClassItem classItem) {
        Bundle args = new Bundle();
        // Parcels.wrap turns the class into a Parcelable so it fits in the Bundle; onCreateView
        // unwraps it with the same key.
        args.putParcelable(classExtraKey, Parcels.wrap(classItem));

        ClassLessonsFragment fragment = new ClassLessonsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_class_lessons, container, false);

        ButterKnife.bind(this, v);

        // The adapter has to exist before showClassItem below, which gives it the lessons.
        setupRecyclerView();

        Bundle args = getArguments();
        if (args != null) {
            ClassItem classItem = Parcels.unwrap(args.getParcelable(classExtraKey));
            showClassItem(classItem);
        }

        if (User.getCurrentUser().isTrialUser()) {
            setupUpgradeBanner();
        }

        return v;
    }

    private void setupRecyclerView() {
        lessonsAdapter = new ItemAdapter<ClassLesson, ClassLessonView>(ClassLessonView.class, getActivity()){

            @Override
            public RecyclerView.ViewHolder createItemViewHolder(final ViewGroup parent, final int viewType) {
                final ClassLessonView view = new ClassLessonView(parent.getContext());
                // Set right after construction, so the card has the listener before it creates any
                // content rows.
                view.setLessonContentListener(contentListener);
                return new ItemAdapter.ItemViewHolder(view);
            }
        };

        mClassLessonsRecyclerView.setAdapter(lessonsAdapter);
        mClassLessonsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        int spacing = DensityUtils.dpToPx(16, getActivity());
        mClassLessonsRecyclerView.addItemDecoration(new LinearSpacingItemDecoration(spacing, false));
        mClassLessonsRecyclerView.setNestedScrollingEnabled(false);
    }

    private void setupUpgradeBanner() {
        mUpgradeLayout.setVisibility(View.VISIBLE);

        // A null result from formatDate selects the trial-over message, which has no date in it.
        String date = DateUtils.formatDate(User.getCurrentUser().getUpgradeStatusExpiry(), getResources());

        String upgradeMessage;
        if (date == null) {
            upgradeMessage = getString(R.string.class_lesson_trial_over_upgrade);
        } else {
            upgradeMessage = getString(R.string.class_lesson_trial_upgrade, date);
        }
        String clickLabel = getString(R.string.class_lesson_upgrade_now);
        SpannableStringBuilder builder = new SpannableStringBuilder(upgradeMessage);
        // Only styles the label; clicks are handled by the button's listener
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {}

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.pxBlue));
                ds.setUnderlineText(false);
            }
        };
        // The label must occur inside the message, because otherwise indexOf returns -1 and
        // setSpan rejects the negative start. For example, with the message "Trial ends soon.
        // Upgrade now" and the label "Upgrade now", start is 17 and the span covers 17 to 28.
        int start = upgradeMessage.indexOf(clickLabel);
        builder.setSpan(clickableSpan, start, start + clickLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mUpgradeButton.setMovementMethod(LinkMovementMethod.getInstance());
        mUpgradeButton.setText(builder);
        // Tapping the banner goes straight to listener.onUpgradeClick, so the listener must be set
        // before the user can tap.
        mUpgradeButton.setOnClickListener((v) -> listener.onUpgradeClick());
    }

    /**
     * Stores the class even before the views exist; the list is only filled once onCreateView has
     * bound the views, and it does that by calling this method with the class from the arguments.
     */
    public void showClassItem(final ClassItem classItem) {
        this.classItem = classItem;

        if (mClassLessonsRecyclerView != null) {

            // With no lessons the empty state is shown; otherwise the list is drawn at half
            // opacity unless the user is premium and enrolled in the class.
            if (classItem.getSortedLessons().isEmpty()) {
                mEmptyStateView.setVisibility(View.VISIBLE);
                mEmptyStateView.setConfig(emptyStateConfig);
            } else {
                mEmptyStateView.setVisibility(View.GONE);
                mClassLessonScrollView.setAlpha(
                        (User.getCurrentUser().isPremiumUser() && classItem.isEnrolled()) ? 1.0f : 0.5f);
                lessonsAdapter.setItems(classItem.getSortedLessons());
            }
        }
    }

    private void openVideo(final ClassLesson.LessonVideo video) {
        // For an enrolled class the video opens only when downloads are available, and each open
        // is logged; if downloads are unavailable, the tap does nothing.
        if (classItem.isEnrolled()) {
            if (classItem != null && classItem.isDownloadAvailable()) {
                Intent intent = new Intent(getActivity(), LessonVideoActivity.class);
                intent.putExtra(LessonVideoActivity.EXTRA_LESSON_VIDEO, Parcels.wrap(video));
                startActivity(intent);
                AnalyticsTracker.trackLessonVideoOpened(video.getClassId(), video.getId());
            }
        } else {
            showJoinDialog();
        }
    }

    private void openExercise(final ClassLesson.LessonExercise exercise) {
        if (classItem.isEnrolled()) {
            Context context = getContext();
            // The exercise reaches ClassExerciseFragment through the args built by makeArgs, and
            // FragmentStackActivity hosts that fragment.
            FragmentStackActivity.start(context, ClassExerciseFragment.class,
                    ClassExerciseFragment.makeArgs(exercise));
        } else {
            showJoinDialog();
        }
    }

    /**
     * Callbacks the host supplies for the upgrade banner and for the join dialog.
     */
    public interface ClassLessonsListener {
        void onUpgradeClick();
        void onJoinClick();
    }

    public void setClassLessonsListener(ClassLessonsListener listener) {
        this.listener = listener;
    }

    /**
     * The positive button only forwards to listener.onJoinClick, and the negative button just
     * dismisses the dialog.
     */
    private void showJoinDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.join_class)
                .setMessage(R.string.join_class_to_see_material)
                .setPositiveButton(R.string.join_class, (d, w) -> listener.onJoinClick())
                .setNegativeButton(R.string.cancel, (d, w) -> d.dismiss())
                .create()
                .show();
    }
}
