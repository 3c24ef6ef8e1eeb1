/*
 * Builds a one-page release form as an Android view and turns it into a PDF page or a bitmap. The
 * constructor inflates the template layout, binds its child views, and fills in the logo, an
 * optional avatar, the HTML terms text and the HTML model details with the signature image.
 * toPdfDocument and renderToBitmap each measure and lay the view out at 612 by 792 before drawing,
 * so the view needs no on-screen parent.
 */
package com.ixnoto.viewer.pod.releases;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfDocument;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.feed.images.DateFormats;
import com.ixnoto.sdk.models.Release;
import com.ixnoto.viewer.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ReleaseTemplateView extends RelativeLayout {

    @BindView(R.id.logo) ImageView mLogoView;

    @BindView(R.id.release_terms_view) TextView mTermsView;

    @BindView(R.id.avatar_view) CircleImageView mAvatarView;

    @BindView(R.id.model_info_view) TextView mModelInfoView;

    public ReleaseTemplateView(Context context, Release release, Bitmap avatarBitmap, Bitmap signatureBitmap) {
        super(context);
        inflate(getContext(), R.layout.model_release_template, this);

        // Must run after inflate so the ids exist in this view's tree; the four @BindView fields
        // stay null until this call.
        ButterKnife.bind(this);

        setClipToPadding(false);
        // Padding is given in raw pixels and is not scaled by density, so the margins keep these
        // sizes on the 612-wide page.
        setPadding(54, 72, 54, 72);
        mLogoView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.logo_500px));
        // A null avatar is hidden with GONE, so it takes no space in the layout instead of leaving
        // a blank circle.
        if (avatarBitmap == null) {
            mAvatarView.setVisibility(View.GONE);
        } else {
            mAvatarView.setImageBitmap(avatarBitmap);
        }
        mTermsView.setText(
                buildReleaseTerms(release.getPhotographer(), DateFormats.formatDisplayDate(release.getDate()), release.getLocation()));
        mModelInfoView.setText(buildModelInfo(release, signatureBitmap));
    }

    private Spanned buildReleaseTerms(String photographer, String releaseDate, String location) {
        // The string resource is a format string taking three arguments, filled in order with
        // photographer, formatted date and location, and the result is parsed as HTML into styled
        // text.
        return Html.fromHtml(getResources().getString(R.string.model_release_terms, photographer, releaseDate, location));
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public PdfDocument toPdfDocument() {
        // US letter size
        final int A4_WIDTH = 612;
        final int A4_HEIGHT = 792;

        final PdfDocument pdfDocument = new PdfDocument();
        final PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(A4_WIDTH, A4_HEIGHT, 1).create();
        final PdfDocument.Page page = pdfDocument.startPage(pageInfo);

        // The view is not attached to a window, so it is measured and laid out by hand at the
        // exact page size; without this it would have zero size and draw nothing on the page.
        measure(View.MeasureSpec.makeMeasureSpec(A4_WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(A4_HEIGHT, View.MeasureSpec.EXACTLY));
        layout(0, 0, A4_WIDTH, A4_HEIGHT);

        // Draws the whole view tree onto the page canvas, and the page is finished before
        // returning; the caller receives an open document and must close it when done.
        draw(page.getCanvas());
        pdfDocument.finishPage(page);

        return pdfDocument;
    }

    private Spanned buildModelInfo(Release release, Bitmap signatureBitmap) {
        Release.Model model = release.getModel();
        // The twelve %s slots are filled in order from the twelve arguments below, with the
        // address spread over four lines; release.getDate() goes in as it is, unlike the formatted
        // date in the terms, and a null value prints as "null".
        String info = String.format("<b>Name:</b> %s<br><br><b>Date of birth:</b>  %s<br><br><b>Gender:</b> %s<br><br><b>Parent / " +
                        "Guardian Full Name:</b> %s<br><br><b>Address:</b><br>%s<br>%s<br>%s<br>%s<br><br><b>Phone:</b> %s<br><br><b>Email:</b> %s<br><br><b>Ethnicity:</b> %s<br><br><b>Signature:</b><br><img src='signature'></img><br><b>Date Signed:</b> %s",

                model.getName(),
                model.getBirthdate(),
                model.getGender(),
                model.getGuardian(),
                model.getStreet(),
                model.getCity(),
                model.getState(),
                model.getCountry(),
                model.getPhoneNumber(),
                model.getEmail(),
                model.getEthnicity(),
                release.getDate());
        // For the img tag whose source is 'signature', Html.fromHtml asks the SignatureImageGetter
        // for a drawable; the tag handler is null, so unknown tags get no custom handling.
        return Html.fromHtml(info, new SignatureImageGetter(this, signatureBitmap), null);
    }

    public Drawable toScaledDrawable(Bitmap signatureBitmap, String name) {
        BitmapDrawable bmpDrawable = new BitmapDrawable(getResources(), signatureBitmap);
        // The bounds fix the drawn size at 160 by 72 pixels whatever the bitmap's own size,
        // because an image span draws its drawable within these bounds.
        bmpDrawable.setBounds(0, 0, 160, 72);
        return bmpDrawable;
    }

    public Bitmap renderToBitmap() {
        // US letter size
        final int A4_WIDTH = 612;
        final int A4_HEIGHT = 792;

        measure(View.MeasureSpec.makeMeasureSpec(A4_WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(A4_HEIGHT, View.MeasureSpec.EXACTLY));

        // The page bitmap is 612 by 792 pixels in ARGB_8888, and it is filled white first because
        // a new bitmap is transparent.
        Bitmap bitmap = Bitmap.createBitmap(A4_WIDTH, A4_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // Layout comes after measure with the same size; drawing before both would give an empty
        // result.
        layout(0, 0, A4_WIDTH, A4_HEIGHT);
        this.draw(canvas);

        return bitmap;
    }
}
