package explore

import com.ixnoto.viewer.upload.category.ChooseCategoryFragment

/** A listener of the category rows ([CategoryItemView]). */
interface CategoryListener

/** Picks the tapped category as the uploaded photo's ([ChooseCategoryFragment.savePhotoCategory]). */
class CategoryClickListener(val fragment: ChooseCategoryFragment) : CategoryListener
