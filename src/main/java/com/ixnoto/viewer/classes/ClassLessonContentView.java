/*
 * Shows one lesson item, either a video or an exercise, as a row with a type icon, a numbered
 * title and a completion check box. The constructor inflates the row layout into this view and
 * binds its child fields, and bind then fills them from the item. A ContentListener set through
 * setContentListener before bind is what makes the row clickable, and bind picks the callback by
 * content type.
 */
package com.ixnoto.viewer.classes;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnoto.core.utils.Bindable;
import app.util.DensityUtils;
import com.ixnoto.network.models.classes.ClassLesson;
import app.diskcache.Identifiable;
import com.ixnoto.viewer.R;

public class ClassLessonContentView extends RelativeLayout implements Bindable<Identifiable> {

    /**
     * Read only inside bind, so a listener set after bind has no effect until the row is bound
     * again.
     */
    ContentListener listener;

    @Bind(R.id.lesson_content_icon)
    ImageView mLessonContentIcon;

    @Bind(R.id.lesson_content_text)
    TextView mLessonContentText;

    @Bind(R.id.lessons_content_progress)
    CheckBox mProgressCheckBox;

    public interface ContentListener {
        void onVideoClick(ClassLesson.LessonVideo video);
        void onExerciseClick(ClassLesson.LessonExercise exercise);
    }

    public ClassLessonContentView(Context context) {
        super(context);
        init();
    }

    private void init() {
        Context context = getContext();
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflate.inflate(R.layout.class_lesson_content_view, this, true);

        // Binding has to come after the inflate, because the child views it looks up only exist
        // once the layout is attached to this view.
        ButterKnife.bind(this);

        setBackgroundResource(R.drawable.lesson_content_border);

        setGravity(Gravity.CENTER_VERTICAL);
        int paddingY = DensityUtils.dpToPx(16, context);
        setPadding(0, paddingY, 0, paddingY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always stretch to the parent's width
        getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void bind(Identifiable identifiable) {
        // If the content type matches neither case, resourceId stays 0, which removes the icon
        // background, and defaultText stays null.
        int resourceId = 0;
        String defaultText = null;
        // identifiable must be a ClassLesson.LessonContent, and for VIDEO or EXERCISE also the
        // matching subclass, or the casts throw ClassCastException.
        switch (((ClassLesson.LessonContent) identifiable).getContentType()) {
            case VIDEO:
                final ClassLesson.LessonVideo lessonVideo = (ClassLesson.LessonVideo) identifiable;
                defaultText = getResources().getString(R.string.video_tag);
                resourceId = R.drawable.ic_play_video;
                if (listener != null) {
                    resourceId = R.drawable.ic_play_video;
                    // Each bind with a listener replaces the click listener, so a reused row calls
                    // back with the item it currently shows.
                    setOnClickListener((View v) -> listener.onVideoClick(lessonVideo));
                }
                break;
            case EXERCISE:
                final ClassLesson.LessonExercise exercise = (ClassLesson.LessonExercise) identifiable;
                defaultText = getResources().getString(R.string.exercise_tag);
                resourceId = R.drawable.ic_exercise;
                if (listener != null) {
                    resourceId = R.drawable.ic_exercise;
                    setOnClickListener((View v) -> listener.onExerciseClick(exercise));
                }
                break;
        }
        mLessonContentIcon.setBackgroundResource(resourceId);

        String contentTitle = ((ClassLesson.LessonContent) identifiable).getTitle();
        // An empty or null title falls back to the type label, so a video titled "" is shown with
        // the video_tag text.
        contentTitle = (!TextUtils.isEmpty(contentTitle) ? contentTitle : defaultText);
        // The numbering format gets the item's position first and the chosen title second.
        mLessonContentText.setText(getContext().getString(R.string.lesson_content_numbering,
                ((ClassLesson.LessonContent) identifiable).getPosition(), contentTitle));

        mProgressCheckBox.setChecked(((ClassLesson.LessonContent) identifiable).isComplete());
    }

    public void setContentListener(ContentListener listener) {
        this.listener = listener;
    }
}
