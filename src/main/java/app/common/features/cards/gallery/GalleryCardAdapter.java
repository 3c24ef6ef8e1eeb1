package app.common.features.cards.gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnoto.sdk.models.Gallery;
import com.ixnoto.viewer.shared.galleries.GalleryCardView;

import app.common.ui.stream.StreamAdapter;

/**
 * Gallery cards (the layout's {@link GalleryCardView}); a card's owner line is left out on the owner's own profile
 * (inOwnerView), and a tap on a card goes to onGalleryCardCallback.
 */
public class GalleryCardAdapter extends StreamAdapter<Gallery, GalleryCardAdapter.CardHolder> {
    public interface OnGalleryCardCallback {
        void onGalleryCardClicked(View view, Gallery item, int position);
    }

    @LayoutRes
    private final int layoutRes;
    public boolean inOwnerView;
    public OnGalleryCardCallback onGalleryCardCallback;

    public GalleryCardAdapter(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardHolder((GalleryCardView) LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        Gallery gallery = getItem(position);
        holder.card.bindGallery(gallery, inOwnerView);
        holder.card.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            if (onGalleryCardCallback != null && at != RecyclerView.NO_POSITION) {
                onGalleryCardCallback.onGalleryCardClicked(v, getItem(at), at);
            }
        });
    }

    public static class CardHolder extends RecyclerView.ViewHolder {
        final GalleryCardView card;

        CardHolder(GalleryCardView card) {
            super(card);
            this.card = card;
        }
    }
}
