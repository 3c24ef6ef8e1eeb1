/*
 * Lets the liked photos screens read a card's selected photos and switch its limited, multi-select
 * and trial-banner modes without knowing its class.
 */
package app.home.tabs;

import com.ixnoto.core.models.Photo;

import java.util.List;

/**
 * A card or page of the liked-photos screens (MostLikedFragment, its rows, the photo rows of
 * MostRenviRioView): what it has selected, and its limited (no membership), multi-select and
 * trial-banner modes.
 */
public interface MostLikedCard {
    List<Photo> getSelectedPhotos();

    void setupLimitedView(boolean limitedView);

    void setupMultiSelect(boolean multiSelect);

    void setupTrialBanner(boolean show);
}
