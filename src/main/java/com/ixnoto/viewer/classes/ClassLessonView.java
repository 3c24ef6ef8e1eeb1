/*
 * Shows one lesson as a card with its number, its title and a vertical list of its content rows.
 * The constructor inflates the layout, binds the fields and sets up an adapter that builds one
 * ClassLessonContentView per content item. bind then fills the header and hands the lesson's
 * sorted content list to that adapter. The listener passed to setLessonContentListener is given to
 * each row as the row is created, and a row is enabled only while the current user is premium.
 */
package com.ixnoto.viewer.classes;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnoto.core.utils.Bindable;
import app.util.DensityUtils;
import com.ixnoto.core.utils.ItemAdapter;
import com.ixnoto.network.models.classes.ClassLesson;
import app.diskcache.Identifiable;
import com.ixnoto.core.models.User;
import com.ixnoto.viewer.R;

public class ClassLessonView extends LinearLayout implements Bindable<Identifiable> {

    @Bind(R.id.class_lesson_number_text)
    TextView mLessonNumber;

    @Bind(R.id.class_lesson_title)
    TextView mLessonTitle;

    @Bind(R.id.class_lesson_content_recycler_view)
    RecyclerView mLessonContentRecyclerView;
    private ItemAdapter<ClassLesson.LessonContent, ClassLessonContentView> contentAdapter;
    /**
     * Copied into each row when its holder is created, so it has to be set before the list first
     * creates rows; rows made earlier keep the value they were given.
     */
    private ClassLessonContentView.ContentListener contentListener;

    public ClassLessonView(Context context) {
        super(context);
        init();
    }

    private void init() {
        Context context = getContext();
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflate.inflate(R.layout.class_lesson_view, this, true);

        ButterKnife.bind(this);

        // 1 dp of padding on the left, right and bottom, and none on top.
        int padding = DensityUtils.dpToPx(1, context);
        setPadding(padding, 0, padding, padding);
        setBackgroundResource(R.drawable.bg_lesson);
        setOrientation(VERTICAL);

        contentAdapter = new ItemAdapter<ClassLesson.LessonContent, ClassLessonContentView>(ClassLessonContentView.class, context){

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
                final ClassLessonContentView view = new ClassLessonContentView(parent.getContext());
                view.setContentListener(contentListener);
                return new ItemAdapter.ItemViewHolder(view);
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
                // The base adapter binds the item first; the enabled state is set after it on
                // every bind, so a reused row never keeps the state from an earlier item.
                super.onBindViewHolder(holder, position);
                // Lesson content is only clickable for premium users
                holder.itemView.setEnabled(User.getCurrentUser().isPremiumUser());
            }
        };

        mLessonContentRecyclerView.setAdapter(contentAdapter);
        mLessonContentRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Keeps this inner list out of nested scrolling, so it does not scroll on its own inside
        // the lesson list around it.
        mLessonContentRecyclerView.setNestedScrollingEnabled(false);

    }

    @Override
    public void bind(final Identifiable identifiable) {
        // identifiable must be a ClassLesson; each call replaces all of the adapter's content
        // items.
        ClassLesson classLesson = (ClassLesson) identifiable;
        mLessonNumber.setText(getContext().getString(R.string.class_lesson_number, classLesson.getPosition()));
        mLessonTitle.setText(classLesson.getTitle());

        contentAdapter.setItems(classLesson.getSortedLessonContentList());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always stretch to the parent's width
        getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setLessonContentListener(final ClassLessonContentView.ContentListener listener) {
        this.contentListener = listener;
    }
}
