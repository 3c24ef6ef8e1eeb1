package keywords

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixnoto.viewer.R
import com.ixnoto.viewer.upload.UploadRxFunction
import java.util.Locale

class KeywordAdapter(layoutVariant: Int, listener: AddKeywordsAdapterListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val layoutVariant: Int
    val listener: AddKeywordsAdapterListener
    var keywords: MutableList<String> = ArrayList()

    init {
        this.layoutVariant = layoutVariant
        this.listener = listener
    }

    fun addKeyword(item: String) {
        val lowerCase = item.lowercase(Locale.getDefault())
        // Skip the keyword if the list already holds it
        val index = this.keywords.asSequence().map(UploadRxFunction(27)).indexOf(lowerCase)
        if (index >= 0) {
            return
        }
        // The original casing is stored; only the lookup uses the lowercased form.
        this.keywords.add(item)
        // New keywords are appended, so the inserted position is always the last index.
        notifyItemInserted(this.keywords.size - 1)
    }

    override fun getItemCount(): Int {
        // Variant 1 shows every keyword; other variants cap the count at 15, so 20 keywords show
        // 15.
        if (1 == this.layoutVariant) {
            return this.keywords.size
        }
        return Math.min(this.keywords.size, 15)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates KeywordViewHolder.
        val keywordViewHolder = holder as KeywordViewHolder
        keywordViewHolder.label.text = this.keywords[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutRes: Int
        if (1 == this.layoutVariant) {
            layoutRes = R.layout.keyword_item
        } else {
            layoutRes = R.layout.keyword_item_ai_suggestion
        }
        return KeywordViewHolder(this, LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))
    }
}
