/*
 * Handles the export-format radio group. The checked id picks a format name, which is stored in
 * settings.handler, and sets the labels of the two option radios. Both option images go to
 * revealView when AppConfig.isPaused is false, otherwise to collapseView. JPG and PNG use the two
 * labels given to the constructor, and PDF uses fixed labels. An id that matches none of the three
 * changes nothing.
 */
package app.ui.listeners;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import app.config.AppConfig;
import app.data.BottomSheetBinding;
import app.data.StickerDownloader;
import app.resources2.ResourceIds;
import app.utils2.ViewUtils;

public final class ExportFormatListener implements RadioGroup.OnCheckedChangeListener {
	public final StickerDownloader settings;
	public final BottomSheetBinding views;
	public final String firstText, secondText;


	public ExportFormatListener(StickerDownloader settings, BottomSheetBinding views, String firstText, String secondText) {
		this.settings = settings;
		this.views = views;
		this.firstText = firstText;
		this.secondText = secondText;
	}


	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		int jpgid = ResourceIds.jpgid;
		StickerDownloader settings = this.settings;
		BottomSheetBinding views = this.views;
		ImageFilterView firstImage = (ImageFilterView) views.firstImage;
		ImageFilterView secondImage = (ImageFilterView) views.secondImage;
		TextView secondRadio = (RadioButton) views.secondRadio;
		TextView firstRadio = (RadioButton) views.firstRadio;
		String firstText = this.firstText;
		String secondText = this.secondText;

		// The three branches differ only in the handler string and, for PDF, the labels, so any
		// change to the shared image logic must be made in all three.
		if (checkedId == jpgid) {
			settings.handler = "JPG";
			ViewUtils.checkTag("JPG ", "EXPORTDEBUGTAG");
			firstRadio.setText(firstText);
			secondRadio.setText(secondText);
			boolean isPaused = AppConfig.isPaused;
			if (!isPaused) {
				ViewUtils.revealView(firstImage);
				ViewUtils.revealView(secondImage);
			} else {
				ViewUtils.collapseView(firstImage);
				ViewUtils.collapseView(secondImage);
			}
		} else if (checkedId == ResourceIds.pngid) {
			// PNG logs before storing the handler and JPG after, but the resulting state is the
			// same.
			ViewUtils.checkTag("PNG", "EXPORTDEBUGTAG");
			settings.handler = "PNG";
			firstRadio.setText(firstText);
			secondRadio.setText(secondText);
			boolean isPaused = AppConfig.isPaused;
			if (!isPaused) {
				ViewUtils.revealView(firstImage);
				ViewUtils.revealView(secondImage);
			} else {
				ViewUtils.collapseView(firstImage);
				ViewUtils.collapseView(secondImage);
			}
		} else if (checkedId == ResourceIds.pdfid) {
			ViewUtils.checkTag("PDF", "EXPORTDEBUGTAG");
			settings.handler = "PDF";
			// PDF replaces the constructor labels with fixed ones; picking JPG or PNG afterwards
			// restores them.
			firstRadio.setText("NORMAL SIZE");
			secondRadio.setText("HIGH QUALITY");
			boolean isPaused = AppConfig.isPaused;
			if (!isPaused) {
				ViewUtils.revealView(firstImage);
				ViewUtils.revealView(secondImage);
			} else {
				ViewUtils.collapseView(firstImage);
				ViewUtils.collapseView(secondImage);
			}
		}
	}
}
