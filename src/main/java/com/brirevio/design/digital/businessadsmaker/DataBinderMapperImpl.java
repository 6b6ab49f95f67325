/*
 * Maps Android layout resource ids to data binding objects for the screens, panels and list items
 * of an editor app. A static SparseIntArray turns each R.layout id into a small local number, and
 * the three-argument getDataBinder switches on that number, checks the tag the root view carries
 * and builds the matching binding class. Each of those tags names the resource folder and layout
 * that was inflated, so one layout id can yield different binding classes for the default and the
 * sw600dp (wide screen) variant. A layout id not in the table gives null, which leaves the request
 * to the mapper returned by collectDependencies.
 */
package com.brirevio.design.digital.businessadsmaker;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;
import com.brirevio.design.digital.businessadsmaker.colorseekbarmodule.ColorSeekBar;
import com.brirevio.design.digital.businessadsmaker.paintLibrary.view.PaintView;

import app.ui.editor.AddItemsBinding;
import app.ui.editor.AnimationItemBindingImpl;
import app.ui.editor.BackgroundPickerBinding;
import app.ui.editor.BottomMenuBindingImpl;
import app.ui.editor.BottomMenuToolbarBinding;
import app.ui.editor.BrushItemBindingImpl;
import app.ui.editor.BrushPanelBinding;
import app.ui.editor.ColorHoldingBindingImpl;
import app.ui.editor.ColorItemBinding;
import app.ui.editor.ColorItemBinding2;
import app.ui.editor.ColorItemBindingImpl;
import app.ui.editor.ColorPickerSheetBindingImpl;
import app.ui.editor.CropFragmentBinding;
import app.ui.editor.CustomColorFragmentBinding;
import app.ui.editor.EditToolsBinding;
import app.ui.editor.EraserPanelBinding;
import app.ui.editor.FlipFragmentBinding;
import app.ui.editor.FolderItemBinding;
import app.ui.editor.FontPickerBinding;
import app.ui.editor.FontSelectionBinding;
import app.ui.editor.FragmentAlignmentBinding;
import app.ui.editor.FragmentMainEditOptionBinding;
import app.ui.editor.GalleryBindingImpl;
import app.ui.editor.GalleryItemBinding;
import app.ui.editor.GradientPanelBinding;
import app.ui.editor.GradientPanelBinding2;
import app.ui.editor.ImageEditBinding;
import app.ui.editor.ImageEditOptionsBindingImpl;
import app.ui.editor.ImageEffectBinding;
import app.ui.editor.BrushHeaderBinding;
import app.ui.editor.LayoutBottomMenuBinding;
import app.ui.editor.NativeAdViewBinding;
import app.ui.editor.PaintActivityBinding;
import app.ui.editor.PaintScreenBinding;
import app.ui.editor.RotationFragmentBinding;
import app.ui.editor.ScreenLayoutBinding;
import app.ui.editor.SearchHeaderBindingImpl;
import app.ui.editor.SearchItemBindingImpl;
import app.ui.editor.SpacingBinding;
import app.ui.editor.StickerLayerBinding;
import app.ui.editor.StickerPositionBinding;
import app.ui.editor.TextEditOptionBinding;
import app.ui.editor.TextEffectBinding;
import app.ui.editor.TextEffectItemBinding;
import app.ui.editor.TextSectionBindingImpl;
import app.ui.editor.TextSizeBinding;
import app.ui.editor.TextStyleFragmentBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * A DataBinderMapper that builds bindings for this module's layouts and hands unknown layouts on
 * to the base adapters mapper. All state is static and set once in the class initializer, so
 * instances carry no fields of their own and any number of them behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 43 with no gaps or repeats, one per layout, and each is a
   * case label in the switch below. None is 0, because SparseIntArray.get returns 0 for a missing
   * key and the lookup code reads 0 as "not one of ours"; a new layout must take a positive number
   * not used here.
   */
  private static final int LAYOUT_ACTIVITYSTORE = 1;

  private static final int LAYOUT_ADDITEMSFRAGMENT = 2;

  private static final int LAYOUT_ANIMATIONFRAGMENT = 3;

  private static final int LAYOUT_BRUSHHOLDER = 4;

  private static final int LAYOUT_COLORFRAGMENT = 5;

  private static final int LAYOUT_COLORHOLDER = 6;

  private static final int LAYOUT_CUSTOMCOLORFRAGMENT = 7;

  private static final int LAYOUT_FONTSHOLDERNAME = 8;

  private static final int LAYOUT_FRAGMENTALIGNMENT = 9;

  private static final int LAYOUT_FRAGMENTBACKGROUND = 10;

  private static final int LAYOUT_FRAGMENTBRUSH = 11;

  private static final int LAYOUT_FRAGMENTCOLORSELECTION = 12;

  private static final int LAYOUT_FRAGMENTCROP = 13;

  private static final int LAYOUT_FRAGMENTERASERTOOL = 14;

  private static final int LAYOUT_FRAGMENTFLIP = 15;

  private static final int LAYOUT_FRAGMENTFONTSELECTION = 16;

  private static final int LAYOUT_FRAGMENTGRADIENTTOOLPAINT = 17;

  private static final int LAYOUT_FRAGMENTIMAGEEFFECT = 18;

  private static final int LAYOUT_FRAGMENTMAINTOOLS = 19;

  private static final int LAYOUT_FRAGMENTROTATION = 20;

  private static final int LAYOUT_FRAGMENTSPACING = 21;

  private static final int LAYOUT_FRAGMENTTEXTBRUSH = 22;

  private static final int LAYOUT_IMAGEEDITOPTIONFRAGMENT = 23;

  private static final int LAYOUT_ITEMALBUMLAYOUT = 24;

  private static final int LAYOUT_ITEMCOLORLAYOUT = 25;

  private static final int LAYOUT_ITEMFONTLAYOUT = 26;

  private static final int LAYOUT_ITEMLAYOUTANIMATION = 27;

  private static final int LAYOUT_ITEMLAYOUTIMAGE = 28;

  private static final int LAYOUT_ITEMSEARCHLAYOUTHEADER = 29;

  private static final int LAYOUT_ITEMSEARCHLAYOUTITEM = 30;

  private static final int LAYOUT_ITEMTEXTEFFECT = 31;

  private static final int LAYOUT_LAYOUTBOTTOMMENUTOOLBAR = 32;

  private static final int LAYOUT_LAYOUTNATIVELARGEONE = 33;

  private static final int LAYOUT_LAYOUTTEXTCOLORFRAGMENT = 34;

  private static final int LAYOUT_MAINEDITOPTIONFRAGMENT = 35;

  private static final int LAYOUT_PAINTACTIVITYMAIN = 36;

  private static final int LAYOUT_PAINTCOLORHOLDERBIG = 37;

  private static final int LAYOUT_STICKERLAYERFRAGMENT = 38;

  private static final int LAYOUT_STICKERPOSITIONFRAGMENT = 39;

  private static final int LAYOUT_TEXTEDITOPTIONFRAGMENT = 40;

  private static final int LAYOUT_TEXTEFFECTFRAGMENT = 41;

  private static final int LAYOUT_TEXTSIZEFRAGMENT = 42;

  /**
   * This is the highest local number, and the lookup table's initial capacity of 43 matches it, so
   * adding a layout means adding a constant, a put call and a case together.
   */
  private static final int LAYOUT_TEXTSTYLEFRAGMENT = 43;

  /**
   * Keys are R.layout resource ids and values are the LAYOUT_ constants. The array is sized for
   * the 43 entries the static block puts in, so it holds them without growing. The field is public
   * and mutable, so the static block is not the only code that could change the mapping.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(43);

  static {
    // Each put call pairs one resource id with one local number, so for example
    // R.layout.fragment_flip maps to 15 and a later getDataBinder call for that id reaches case
    // LAYOUT_FRAGMENTFLIP. Putting the same resource id twice would replace the earlier value;
    // each id appears once here.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_store, LAYOUT_ACTIVITYSTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_items_fragment, LAYOUT_ADDITEMSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.animation_fragment, LAYOUT_ANIMATIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.brush_holder, LAYOUT_BRUSHHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.color_fragment, LAYOUT_COLORFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.color_holder, LAYOUT_COLORHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_color_fragment, LAYOUT_CUSTOMCOLORFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fonts_holder_name, LAYOUT_FONTSHOLDERNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_alignment, LAYOUT_FRAGMENTALIGNMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_background, LAYOUT_FRAGMENTBACKGROUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_brush, LAYOUT_FRAGMENTBRUSH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_color_selection, LAYOUT_FRAGMENTCOLORSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_crop, LAYOUT_FRAGMENTCROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_eraser_tool, LAYOUT_FRAGMENTERASERTOOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_flip, LAYOUT_FRAGMENTFLIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_font_selection, LAYOUT_FRAGMENTFONTSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gradient_tool_paint, LAYOUT_FRAGMENTGRADIENTTOOLPAINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_image_effect, LAYOUT_FRAGMENTIMAGEEFFECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_tools, LAYOUT_FRAGMENTMAINTOOLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rotation, LAYOUT_FRAGMENTROTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_spacing, LAYOUT_FRAGMENTSPACING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_text_brush, LAYOUT_FRAGMENTTEXTBRUSH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_edit_option_fragment, LAYOUT_IMAGEEDITOPTIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_album_layout, LAYOUT_ITEMALBUMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_color_layout, LAYOUT_ITEMCOLORLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_font_layout, LAYOUT_ITEMFONTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_layout_animation, LAYOUT_ITEMLAYOUTANIMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_layout_image, LAYOUT_ITEMLAYOUTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_layout_header, LAYOUT_ITEMSEARCHLAYOUTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_layout_item, LAYOUT_ITEMSEARCHLAYOUTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_text_effect, LAYOUT_ITEMTEXTEFFECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_bottom_menu_toolbar, LAYOUT_LAYOUTBOTTOMMENUTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_native_large_one, LAYOUT_LAYOUTNATIVELARGEONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_text_color_fragment, LAYOUT_LAYOUTTEXTCOLORFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_edit_option_fragment, LAYOUT_MAINEDITOPTIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.paint_activity_main, LAYOUT_PAINTACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.paint_color_holder_big, LAYOUT_PAINTCOLORHOLDERBIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sticker_layer_fragment, LAYOUT_STICKERLAYERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sticker_position_fragment, LAYOUT_STICKERPOSITIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.text_edit_option_fragment, LAYOUT_TEXTEDITOPTIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.text_effect_fragment, LAYOUT_TEXTEFFECTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.text_size_fragment, LAYOUT_TEXTSIZEFRAGMENT);
    // The initializer runs before any getDataBinder call can read the table, so lookups always see
    // all 43 entries.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.text_style_fragment, LAYOUT_TEXTSTYLEFRAGMENT);
  }

  /**
   * Returns the other mappers that are asked when this one returns null for a layout. The list has
   * one entry, the base adapters mapper, so its initial capacity is 1.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance of the base adapters mapper is created on each call rather than shared.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The overload for layouts with several root views. It gives null for an empty array and
   * otherwise only checks that the first root view has a tag.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty array returns before views[0] is read, so no index error can occur here.
    if(views.length == 0) {
      return null;
    }
    // Only the tag is validated; no binding is built from several root views.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only views[0] is checked. A layout id missing from the table gives 0 and skips the check,
    // and a known layout whose first root has no tag throws instead of silently returning null.
    if(localizedLayoutId > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    // Every path that does not throw returns null, including known layouts whose first root is
    // tagged.
    return null;
  }

  /**
   * Builds the binding for one root view. The layout id picks the case, the root view's tag picks
   * the variant within that case, and each variant either passes the view straight to a
   * constructor or first collects its children with ViewDataBinding.mapBindings. A known layout
   * with a missing or unexpected tag throws, and an unknown layout returns null.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id that is not in the table gives 0, for example the id of a layout from another
    // module, and 0 fails the check below, so control goes straight to the final return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once from the root view that was passed in, and every branch of the switch
      // compares against this value.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root has no tag fails here with a RuntimeException before any
        // binding is made, so callers never get a half-built binding.
        throw new RuntimeException("view must have a tag");
      }
      // Every case ends in either a return or a throw, so no case falls through into the next.
      switch(localizedLayoutId) {
        case LAYOUT_ACTIVITYSTORE: {
          // Tags are compared by exact string equality. A tag for another layout or for a resource
          // folder not listed here falls through to the IllegalArgumentException at the end of the
          // case.
          if ("layout/activity_store_0".equals(tag)) {
            // mapBindings walks the view tree from the root and returns an array of 32 slots.
            // Views that carry binding tags and views whose ids appear in
            // GalleryBindingImpl.viewsWithIds are placed at their assigned index, and index 0
            // holds the root. The size must cover the highest index read below, which is 31.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 32, null, GalleryBindingImpl.viewsWithIds);
            // Each cast checks the view type at that slot, so a layout edit that puts a different
            // view type at an index throws ClassCastException here. A slot mapBindings left empty
            // casts to null without error.
            ImageView imageAt8 = (ImageView) bindings[8];
            AppBarLayout appBarAt2 = (AppBarLayout) bindings[2];
            ConstraintLayout layoutAt13 = (ConstraintLayout) bindings[13];
            ConstraintLayout layoutAt24 = (ConstraintLayout) bindings[24];
            View viewAt17 = (View) bindings[17];
            FrameLayout frameAt23 = (FrameLayout) bindings[23];
            ConstraintLayout layoutAt29 = (ConstraintLayout) bindings[29];
            FrameLayout frameAt19 = (FrameLayout) bindings[19];
            FrameLayout frameAt15 = (FrameLayout) bindings[15];
            FrameLayout frameAt30 = (FrameLayout) bindings[30];
            ImageView imageAt21 = (ImageView) bindings[21];
            ImageView imageAt6 = (ImageView) bindings[6];
            ImageView imageAt7 = (ImageView) bindings[7];
            ImageView imageAt4 = (ImageView) bindings[4];
            LottieAnimationView lottieAt9 = (LottieAnimationView) bindings[9];
            LottieAnimationView lottieAt18 = (LottieAnimationView) bindings[18];
            ConstraintLayout layoutAt3 = (ConstraintLayout) bindings[3];
            RecyclerView listAt20 = (RecyclerView) bindings[20];
            View viewAt1 = (View) bindings[1];
            TextView textAt22 = (TextView) bindings[22];
            FrameLayout frameAt31 = (FrameLayout) bindings[31];
            ProgressBar progressAt12 = (ProgressBar) bindings[12];
            TabLayout tabsAt11 = (TabLayout) bindings[11];
            ImageView imageAt25 = (ImageView) bindings[25];
            TextView textAt27 = (TextView) bindings[27];
            ProgressBar progressAt28 = (ProgressBar) bindings[28];
            TextView textAt26 = (TextView) bindings[26];
            TextView textAt5 = (TextView) bindings[5];
            View viewAt10 = (View) bindings[10];
            ViewPager2 pagerAt14 = (ViewPager2) bindings[14];
            View viewAt16 = (View) bindings[16];
            // Arguments are matched by position, not by index. The first view argument is the
            // ImageView from slot 6 and the appBar from slot 2 comes next, so reordering or adding
            // views in the layout means updating both the slot reads and this argument list.
            GalleryBindingImpl binding = new GalleryBindingImpl(null, view, imageAt6, appBarAt2, layoutAt3,
                layoutAt24, viewAt1, frameAt19, frameAt15, frameAt23, frameAt31, imageAt4, imageAt7, imageAt21,
                imageAt8, lottieAt18, viewAt17, layoutAt13, listAt20, viewAt16, textAt5, frameAt30, progressAt12,
                tabsAt11, imageAt25, lottieAt9, progressAt28, textAt26, textAt27, textAt22, pagerAt14, viewAt10);
            // -1L sets all 64 bits of the flag field, so before the first bind every flag the
            // binding tests reads as set.
            binding.dirtyFlags = -1L;
            ((CoordinatorLayout) bindings[0]).setTag(null);
            // setRootTag stores this binding on the root view under the data binding tag id. That
            // is a different tag from the layout tag that was cleared just above, which is why
            // clearing one does not undo the other.
            binding.setRootTag(view);
            // Called last, after the views, the flags and the root tag are in place, so the
            // binding starts out fully marked for its first evaluation.
            binding.invalidateAll();
            return binding;
          }
          // The root carries this tag when the layout came from the sw600dp resource folder, the
          // smallest-width qualifier Android uses for wide screens. This variant builds a
          // different binding class over a different set of views.
          if ("layout-sw600dp/activity_store_0".equals(tag)) {
            // The wide layout maps 30 slots with its own viewsWithIds table, so indices shift
            // between variants. For example, the AppBarLayout is at slot 2 in the default layout
            // and at slot 1 here, and code that reads one variant's slots cannot be copied to the
            // other.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 30, null, ScreenLayoutBinding.viewsWithIds);
            ImageView imageAt7 = (ImageView) bindings[7];
            AppBarLayout appBarAt1 = (AppBarLayout) bindings[1];
            ConstraintLayout layoutAt11 = (ConstraintLayout) bindings[11];
            ConstraintLayout layoutAt22 = (ConstraintLayout) bindings[22];
            FrameLayout frameAt21 = (FrameLayout) bindings[21];
            ConstraintLayout layoutAt27 = (ConstraintLayout) bindings[27];
            FrameLayout frameAt20 = (FrameLayout) bindings[20];
            FrameLayout frameAt17 = (FrameLayout) bindings[17];
            FrameLayout frameAt28 = (FrameLayout) bindings[28];
            ImageView imageAt15 = (ImageView) bindings[15];
            ImageView imageAt5 = (ImageView) bindings[5];
            ImageView imageAt6 = (ImageView) bindings[6];
            ImageView imageAt3 = (ImageView) bindings[3];
            LottieAnimationView lottieAt8 = (LottieAnimationView) bindings[8];
            View viewAt19 = (View) bindings[19];
            ConstraintLayout layoutAt2 = (ConstraintLayout) bindings[2];
            RecyclerView listAt14 = (RecyclerView) bindings[14];
            // The root view at slot 0 is read as a plain View here, and the constructor below gets
            // it in the slot where the default variant passes the view from slot 16.
            View viewAt0 = (View) bindings[0];
            TextView textAt16 = (TextView) bindings[16];
            FrameLayout frameAt29 = (FrameLayout) bindings[29];
            ProgressBar progressAt12 = (ProgressBar) bindings[12];
            TabLayout tabsAt10 = (TabLayout) bindings[10];
            ImageView imageAt23 = (ImageView) bindings[23];
            ImageView imageAt25 = (ImageView) bindings[25];
            ProgressBar progressAt26 = (ProgressBar) bindings[26];
            TextView textAt24 = (TextView) bindings[24];
            TextView textAt4 = (TextView) bindings[4];
            View viewAt9 = (View) bindings[9];
            ViewPager2 pagerAt13 = (ViewPager2) bindings[13];
            View viewAt18 = (View) bindings[18];
            // The seventh argument is null, where the default variant passes the View from slot 1.
            // This binding therefore has nothing in that slot on wide screens, and any code
            // reading the matching field must allow for null.
            ScreenLayoutBinding binding = new ScreenLayoutBinding(null, view, imageAt7, appBarAt1, layoutAt11,
                layoutAt22, null, frameAt21, frameAt20, frameAt17, frameAt28, imageAt15, imageAt5, imageAt6,
                imageAt3, lottieAt8, viewAt19, layoutAt2, listAt14, viewAt0, textAt16, frameAt29, progressAt12,
                tabsAt10, imageAt23, imageAt25, progressAt26, textAt24, textAt4, viewAt9, pagerAt13, viewAt18);
            // As in the default branch, all flag bits are set before invalidateAll runs.
            binding.dirtyFlags = -1L;
            // This branch clears the root's layout tag through the binding's rootView field rather
            // than by casting bindings[0], and the result is the same kind of tag removal.
            binding.rootView.setTag(null);
            // This stores the binding directly under the data binding tag id, the same kind of tag
            // that setRootTag writes in the other branches.
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          // Reached when the tag names neither the default nor the sw600dp variant. The message
          // includes the tag that was received, for example a tag from a different layout inflated
          // under this layout's id.
          throw new IllegalArgumentException("The tag for activity_store is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDITEMSFRAGMENT: {
          if ("layout/add_items_fragment_0".equals(tag)) {
            // This constructor gets only the root view; no slot array is built here, so whatever
            // view lookup the binding needs takes place inside its own class.
            return new AddItemsBinding(view);
          }
          throw new IllegalArgumentException("The tag for add_items_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMATIONFRAGMENT: {
          if ("layout/animation_fragment_0".equals(tag)) {
            // This layout contains an included layout, so sIncludes is passed along with
            // viewsWithIds. That lets mapBindings place the included layout's binding object in
            // its slot instead of a plain view. The array has 6 slots.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 6, BottomMenuBindingImpl.sIncludes,
                BottomMenuBindingImpl.viewsWithIds);
            RecyclerView listAt2 = (RecyclerView) bindings[2];
            // Slot 3 holds the binding of the included layout, not a View, which is why it is cast
            // to a binding type.
            BrushHeaderBinding includedAt3 = (BrushHeaderBinding) bindings[3];
            View viewAt5 = (View) bindings[5];
            View viewAt4 = (View) bindings[4];
            BottomMenuBindingImpl binding = new BottomMenuBindingImpl(null, view, listAt2, includedAt3, viewAt5,
                viewAt4);
            binding.dirtyFlags = -1L;
            // The RecyclerView is cleared like the roots, which shows it carried a binding tag of
            // its own in the layout.
            binding.recyclerView.setTag(null);
            // Link the included layout's binding back to this binding.
            ViewDataBinding containedBinding = binding.listAdapter;
            // When the field read above is null, no binding is linked and construction carries on.
            if (containedBinding != null) {
              binding.setContainedBinding(containedBinding);
            }
            ((ConstraintLayout) bindings[0]).setTag(null);
            ((ConstraintLayout) bindings[1]).setTag(null);
            // Three views had their tags cleared before this point: the RecyclerView and the
            // ConstraintLayouts at slots 0 and 1.
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          // Same rule as the other cases: a known layout id with an unexpected tag throws rather
          // than returning null.
          throw new IllegalArgumentException("The tag for animation_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_BRUSHHOLDER: {
          if ("layout/brush_holder_0".equals(tag)) {
            // A small item layout with 5 slots; slots 1 to 4 are read and the root at slot 0 is
            // only cleared.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 5, null, BrushItemBindingImpl.viewsWithIds);
            ImageView imageAt1 = (ImageView) bindings[1];
            ImageView imageAt3 = (ImageView) bindings[3];
            ImageView imageAt2 = (ImageView) bindings[2];
            TextView textAt4 = (TextView) bindings[4];
            // The ImageViews are passed in the order 1, 3, 2, so argument order does not follow
            // slot order.
            BrushItemBindingImpl binding = new BrushItemBindingImpl(null, view, imageAt1, imageAt3, imageAt2,
                textAt4);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for brush_holder is invalid. Received: " + tag);
        }
        case  LAYOUT_COLORFRAGMENT: {
          if ("layout/color_fragment_0".equals(tag)) {
            // The largest panel after the store screen, with 31 slots. Only part of the views read
            // below are passed to the constructor, but every cast still checks its slot's type.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 31, null, ColorPickerSheetBindingImpl.viewsWithIds);
            ConstraintLayout layoutAt1 = (ConstraintLayout) bindings[1];
            ImageButton buttonAt3 = (ImageButton) bindings[3];
            ConstraintLayout layoutAt6 = (ConstraintLayout) bindings[6];
            ConstraintLayout layoutAt14 = (ConstraintLayout) bindings[14];
            Guideline guidelineAt29 = (Guideline) bindings[29];
            Guideline guidelineAt30 = (Guideline) bindings[30];
            TextView textAt2 = (TextView) bindings[2];
            ImageView imageAt16 = (ImageView) bindings[16];
            ImageView imageAt18 = (ImageView) bindings[18];
            ImageView imageAt20 = (ImageView) bindings[20];
            ImageView imageAt22 = (ImageView) bindings[22];
            ImageView imageAt24 = (ImageView) bindings[24];
            ImageView imageAt26 = (ImageView) bindings[26];
            ImageView imageAt28 = (ImageView) bindings[28];
            ConstraintLayout layoutAt12 = (ConstraintLayout) bindings[12];
            ConstraintLayout layoutAt5 = (ConstraintLayout) bindings[5];
            ColorSeekBar colorSeekBarAt11 = (ColorSeekBar) bindings[11];
            ImageView imageAt8 = (ImageView) bindings[8];
            ImageView imageAt7 = (ImageView) bindings[7];
            View viewAt10 = (View) bindings[10];
            EditText inputAt9 = (EditText) bindings[9];
            ImageView imageAt15 = (ImageView) bindings[15];
            ImageView imageAt17 = (ImageView) bindings[17];
            ImageView imageAt19 = (ImageView) bindings[19];
            ImageView imageAt21 = (ImageView) bindings[21];
            ImageView imageAt23 = (ImageView) bindings[23];
            ImageView imageAt25 = (ImageView) bindings[25];
            ImageView imageAt27 = (ImageView) bindings[27];
            TextView textAt13 = (TextView) bindings[13];
            View viewAt4 = (View) bindings[4];
            // Arguments start with the ImageButton from slot 3, then the seven ImageViews at even
            // slots 16 to 28. The seek bar, the other views and the seven ImageViews at odd slots
            // 15 to 27 follow, each group in the order the constructor expects.
            ColorPickerSheetBindingImpl binding = new ColorPickerSheetBindingImpl(null, view, buttonAt3,
                imageAt16, imageAt18, imageAt20, imageAt22, imageAt24, imageAt26, imageAt28, colorSeekBarAt11,
                imageAt8, viewAt10, inputAt9, imageAt15, imageAt17, imageAt19, imageAt21, imageAt23, imageAt25,
                imageAt27, viewAt4);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for color_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_COLORHOLDER: {
          if ("layout/color_holder_0".equals(tag)) {
            // Three slots: the root and two ImageViews, both of which go to the constructor.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 3, null, ColorHoldingBindingImpl.viewsWithIds);
            ImageView imageAt1 = (ImageView) bindings[1];
            ImageView imageAt2 = (ImageView) bindings[2];
            ColorHoldingBindingImpl binding = new ColorHoldingBindingImpl(null, view, imageAt1, imageAt2);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for color_holder is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMCOLORFRAGMENT: {
          if ("layout/custom_color_fragment_0".equals(tag)) {
            // Like the other view-only cases, the root is passed as is and its tag is left
            // untouched here.
            return new CustomColorFragmentBinding(view);
          }
          throw new IllegalArgumentException("The tag for custom_color_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FONTSHOLDERNAME: {
          if ("layout/fonts_holder_name_0".equals(tag)) {
            // Four slots. The constructor receives the ImageView from slot 3 and the TextView from
            // slot 1.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 4, null, FontSelectionBinding.viewsWithIds);
            ImageView imageAt3 = (ImageView) bindings[3];
            TextView textAt1 = (TextView) bindings[1];
            TextView textAt2 = (TextView) bindings[2];
            FontSelectionBinding binding = new FontSelectionBinding(null, view, imageAt3, textAt1);
            // This class keeps its flags in mDirtyFlags, while most others here use dirtyFlags.
            // The field name depends on the binding class, so copying a branch means checking the
            // target class's field.
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fonts_holder_name is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALIGNMENT: {
          if ("layout/fragment_alignment_0".equals(tag)) {
            return new FragmentAlignmentBinding(view);
          }
          throw new IllegalArgumentException("The tag for fragment_alignment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBACKGROUND: {
          if ("layout/fragment_background_0".equals(tag)) {
            // Nine slots. The constructor takes the layouts from slots 5 and 7, the ImageButton
            // from slot 3 and the View from slot 4.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 9, null, BackgroundPickerBinding.viewsWithIds);
            ConstraintLayout layoutAt1 = (ConstraintLayout) bindings[1];
            ConstraintLayout layoutAt5 = (ConstraintLayout) bindings[5];
            ConstraintLayout layoutAt7 = (ConstraintLayout) bindings[7];
            ImageButton buttonAt3 = (ImageButton) bindings[3];
            View viewAt4 = (View) bindings[4];
            TextView textAt2 = (TextView) bindings[2];
            ImageView imageAt8 = (ImageView) bindings[8];
            ImageView imageAt6 = (ImageView) bindings[6];
            BackgroundPickerBinding binding = new BackgroundPickerBinding(null, view, layoutAt5,
                layoutAt7, buttonAt3, viewAt4);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_background is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBRUSH: {
          if ("layout/fragment_brush_0".equals(tag)) {
            // Sixteen slots with two RecyclerViews and two SeekBars; the constructor takes the
            // list at slot 8 and the seek bar at slot 13 first, then the pair at 15 and 11.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 16, null, BrushPanelBinding.viewsWithIds);
            RecyclerView listAt8 = (RecyclerView) bindings[8];
            ConstraintLayout layoutAt1 = (ConstraintLayout) bindings[1];
            SeekBar seekBarAt13 = (SeekBar) bindings[13];
            TextView textAt12 = (TextView) bindings[12];
            RecyclerView listAt15 = (RecyclerView) bindings[15];
            ConstraintLayout layoutAt14 = (ConstraintLayout) bindings[14];
            SeekBar seekBarAt11 = (SeekBar) bindings[11];
            TextView textAt10 = (TextView) bindings[10];
            ConstraintLayout layoutAt9 = (ConstraintLayout) bindings[9];
            ImageButton buttonAt7 = (ImageButton) bindings[7];
            ImageButton buttonAt6 = (ImageButton) bindings[6];
            ImageButton buttonAt3 = (ImageButton) bindings[3];
            ConstraintLayout layoutAt5 = (ConstraintLayout) bindings[5];
            View viewAt4 = (View) bindings[4];
            TextView textAt2 = (TextView) bindings[2];
            BrushPanelBinding binding = new BrushPanelBinding(null, view, listAt8, seekBarAt13, listAt15,
                seekBarAt11, buttonAt7, buttonAt6, buttonAt3, viewAt4);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_brush is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOLORSELECTION: {
          if ("layout/fragment_color_selection_0".equals(tag)) {
            // The color selection layout is built with GradientPanelBinding, and its viewsWithIds
            // table decides which slots of the 7 are filled.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 7, null, GradientPanelBinding.viewsWithIds);
            ImageButton buttonAt3 = (ImageButton) bindings[3];
            RecyclerView listAt6 = (RecyclerView) bindings[6];
            ConstraintLayout layoutAt1 = (ConstraintLayout) bindings[1];
            ConstraintLayout layoutAt5 = (ConstraintLayout) bindings[5];
            View viewAt4 = (View) bindings[4];
            TextView textAt2 = (TextView) bindings[2];
            GradientPanelBinding binding = new GradientPanelBinding(null, view, buttonAt3, listAt6, viewAt4,
                textAt2);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_color_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCROP: {
          if ("layout/fragment_crop_0".equals(tag)) {
            return new CropFragmentBinding(view);
          }
          throw new IllegalArgumentException("The tag for fragment_crop is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTERASERTOOL: {
          if ("layout/fragment_eraser_tool_0".equals(tag)) {
            // Ten slots. Although slot 9 is read before slot 7, the constructor takes the SeekBar
            // from slot 7 before the one from slot 9.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 10, null, EraserPanelBinding.viewsWithIds);
            ImageButton buttonAt3 = (ImageButton) bindings[3];
            SeekBar seekBarAt9 = (SeekBar) bindings[9];
            TextView textAt8 = (TextView) bindings[8];
            SeekBar seekBarAt7 = (SeekBar) bindings[7];
            TextView textAt6 = (TextView) bindings[6];
            ConstraintLayout layoutAt5 = (ConstraintLayout) bindings[5];
            View viewAt4 = (View) bindings[4];
            ConstraintLayout layoutAt1 = (ConstraintLayout) bindings[1];
            TextView textAt2 = (TextView) bindings[2];
            // Changing which seek bar comes first here would swap them inside the binding without
            // any compile error, since both arguments have the same type.
            EraserPanelBinding binding = new EraserPanelBinding(null, view, buttonAt3, seekBarAt7, seekBarAt9,
                viewAt4);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_eraser_tool is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFLIP: {
          if ("layout/fragment_flip_0".equals(tag)) {
            return new FlipFragmentBinding(view);
          }
          throw new IllegalArgumentException("The tag for fragment_flip is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFONTSELECTION: {
          if ("layout/fragment_font_selection_0".equals(tag)) {
            // Eight slots: two ImageButtons, an EditText, a RecyclerView, a layout and a View are
            // passed to the constructor.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 8, null, FontPickerBinding.viewsWithIds);
            ImageButton buttonAt2 = (ImageButton) bindings[2];
            ImageButton buttonAt4 = (ImageButton) bindings[4];
            EditText inputAt6 = (EditText) bindings[6];
            RecyclerView listAt7 = (RecyclerView) bindings[7];
            ConstraintLayout layoutAt1 = (ConstraintLayout) bindings[1];
            TextView textAt3 = (TextView) bindings[3];
            View viewAt5 = (View) bindings[5];
            FontPickerBinding binding = new FontPickerBinding(null, view, buttonAt2, buttonAt4, inputAt6,
                listAt7, layoutAt1, viewAt5);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_font_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGRADIENTTOOLPAINT: {
          if ("layout/fragment_gradient_tool_paint_0".equals(tag)) {
            // Eleven slots. Slots 9 and 10 are cast to TextView even though their locals are named
            // as buttons, and they go to the constructor as TextViews in the order 10, 9.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 11, null, GradientPanelBinding2.viewsWithIds);
            ImageButton buttonAt7 = (ImageButton) bindings[7];
            ImageButton buttonAt8 = (ImageButton) bindings[8];
            TextView buttonAt10 = (TextView) bindings[10];
            TextView buttonAt9 = (TextView) bindings[9];
            ImageButton buttonAt6 = (ImageButton) bindings[6];
            ImageButton buttonAt3 = (ImageButton) bindings[3];
            ConstraintLayout layoutAt1 = (ConstraintLayout) bindings[1];
            ConstraintLayout layoutAt5 = (ConstraintLayout) bindings[5];
            View viewAt4 = (View) bindings[4];
            TextView textAt2 = (TextView) bindings[2];
            GradientPanelBinding2 binding = new GradientPanelBinding2(null, view, buttonAt7, buttonAt8,
                buttonAt10, buttonAt9, buttonAt6, buttonAt3, viewAt4);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_gradient_tool_paint is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIMAGEEFFECT: {
          if ("layout/fragment_image_effect_0".equals(tag)) {
            return new ImageEffectBinding(view);
          }
          throw new IllegalArgumentException("The tag for fragment_image_effect is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINTOOLS: {
          if ("layout/fragment_main_tools_0".equals(tag)) {
            // Twelve slots. Seven ConstraintLayouts go to the constructor, in the order 5, 1, 3,
            // 9, 8, 7, 11.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 12, null, EditToolsBinding.viewsWithIds);
            ConstraintLayout layoutAt5 = (ConstraintLayout) bindings[5];
            ConstraintLayout layoutAt1 = (ConstraintLayout) bindings[1];
            ConstraintLayout layoutAt3 = (ConstraintLayout) bindings[3];
            ConstraintLayout layoutAt9 = (ConstraintLayout) bindings[9];
            ConstraintLayout layoutAt8 = (ConstraintLayout) bindings[8];
            ConstraintLayout layoutAt7 = (ConstraintLayout) bindings[7];
            ConstraintLayout layoutAt11 = (ConstraintLayout) bindings[11];
            ImageView imageAt2 = (ImageView) bindings[2];
            ImageView imageAt4 = (ImageView) bindings[4];
            ImageView imageAt6 = (ImageView) bindings[6];
            ImageView imageAt10 = (ImageView) bindings[10];
            EditToolsBinding binding = new EditToolsBinding(null, view, layoutAt5, layoutAt1, layoutAt3,
                layoutAt9, layoutAt8, layoutAt7, layoutAt11);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_main_tools is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTROTATION: {
          if ("layout/fragment_rotation_0".equals(tag)) {
            return new RotationFragmentBinding(view);
          }
          throw new IllegalArgumentException("The tag for fragment_rotation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPACING: {
          if ("layout/fragment_spacing_0".equals(tag)) {
            return new SpacingBinding(view);
          }
          throw new IllegalArgumentException("The tag for fragment_spacing is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTEXTBRUSH: {
          if ("layout/fragment_text_brush_0".equals(tag)) {
            // Fifteen slots. The constructor receives four ImageButtons, a View, the RecyclerView
            // at slot 9 and the SeekBars at slots 14 and 12, in that order.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 15, null, TextSectionBindingImpl.viewsWithIds);
            ImageButton buttonAt6 = (ImageButton) bindings[6];
            ImageButton buttonAt8 = (ImageButton) bindings[8];
            ImageButton buttonAt7 = (ImageButton) bindings[7];
            ImageButton buttonAt3 = (ImageButton) bindings[3];
            View viewAt4 = (View) bindings[4];
            ConstraintLayout layoutAt1 = (ConstraintLayout) bindings[1];
            TextView textAt2 = (TextView) bindings[2];
            RecyclerView listAt9 = (RecyclerView) bindings[9];
            ConstraintLayout layoutAt10 = (ConstraintLayout) bindings[10];
            ConstraintLayout layoutAt5 = (ConstraintLayout) bindings[5];
            SeekBar seekBarAt14 = (SeekBar) bindings[14];
            TextView textAt13 = (TextView) bindings[13];
            SeekBar seekBarAt12 = (SeekBar) bindings[12];
            TextView textAt11 = (TextView) bindings[11];
            TextSectionBindingImpl binding = new TextSectionBindingImpl(null, view, buttonAt6, buttonAt8,
                buttonAt7, buttonAt3, viewAt4, listAt9, seekBarAt14, seekBarAt12);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_text_brush is invalid. Received: " + tag);
        }
        case  LAYOUT_IMAGEEDITOPTIONFRAGMENT: {
          // Both variants of this layout use view-only constructors of different classes. The
          // sw600dp tag is checked first, but because the comparisons are exact, only one of the
          // two can match.
          if ("layout-sw600dp/image_edit_option_fragment_0".equals(tag)) {
            return new ImageEditBinding(view);
          }
          if ("layout/image_edit_option_fragment_0".equals(tag)) {
            return new ImageEditOptionsBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for image_edit_option_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMALBUMLAYOUT: {
          if ("layout/item_album_layout_0".equals(tag)) {
            return new FolderItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_album_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOLORLAYOUT: {
          if ("layout/item_color_layout_0".equals(tag)) {
            // The item_color_layout root is bound with ColorItemBinding2, which is a different
            // class from the ColorItemBinding used for paint_color_holder_big below.
            return new ColorItemBinding2(view);
          }
          throw new IllegalArgumentException("The tag for item_color_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFONTLAYOUT: {
          if ("layout/item_font_layout_0".equals(tag)) {
            // The font item layout is bound with a class that takes only the root view, and it is
            // not one of the classes built from a slot array in this switch.
            return new ColorItemBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for item_font_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLAYOUTANIMATION: {
          if ("layout/item_layout_animation_0".equals(tag)) {
            return new AnimationItemBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for item_layout_animation is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLAYOUTIMAGE: {
          if ("layout/item_layout_image_0".equals(tag)) {
            return new GalleryItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_layout_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHLAYOUTHEADER: {
          if ("layout/item_search_layout_header_0".equals(tag)) {
            // Three slots are mapped and two of them are cast, but the constructor receives none
            // of them, only the root view and the number 0.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 3, null, SearchHeaderBindingImpl.viewsWithIds);
            ImageView imageAt1 = (ImageView) bindings[1];
            TextView textAt2 = (TextView) bindings[2];
            SearchHeaderBindingImpl binding = new SearchHeaderBindingImpl(null, view, 0);
            // All flag bits are set as in the other mapped cases, even though no child views were
            // passed to the constructor.
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for item_search_layout_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHLAYOUTITEM: {
          if ("layout/item_search_layout_item_0".equals(tag)) {
            return new SearchItemBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for item_search_layout_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTEXTEFFECT: {
          if ("layout/item_text_effect_0".equals(tag)) {
            return new TextEffectItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_text_effect is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBOTTOMMENUTOOLBAR: {
          if ("layout/layout_bottom_menu_toolbar_0".equals(tag)) {
            return new BottomMenuToolbarBinding(view);
          }
          throw new IllegalArgumentException("The tag for layout_bottom_menu_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNATIVELARGEONE: {
          if ("layout/layout_native_large_one_0".equals(tag)) {
            // Eight slots, with the ad view itself as the root at slot 0. The casts check that the
            // layout holds the Google Mobile Ads MediaView and NativeAdView types at the expected
            // slots.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 8, null, NativeAdViewBinding.viewsWithIds);
            ImageFilterView imageFilterAt1 = (ImageFilterView) bindings[1];
            MaterialTextView materialTextAt2 = (MaterialTextView) bindings[2];
            TextView textAt4 = (TextView) bindings[4];
            TextView textAt6 = (TextView) bindings[6];
            TextView textAt3 = (TextView) bindings[3];
            MediaView mediaAt5 = (MediaView) bindings[5];
            MaterialTextView materialTextAt7 = (MaterialTextView) bindings[7];
            NativeAdView adViewAt0 = (NativeAdView) bindings[0];
            // Only the root NativeAdView is passed; the child slots 1 to 7 are read and
            // type-checked above but not handed to the binding.
            NativeAdViewBinding binding = new NativeAdViewBinding(null, view, adViewAt0);
            binding.dirtyFlags = -1L;
            // The root's layout tag is cleared through the binding's mNativeAdView field, which
            // holds the same root view taken from slot 0.
            binding.mNativeAdView.setTag(null);
            // Like the sw600dp store branch, this sets the data binding tag directly instead of
            // calling setRootTag.
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for layout_native_large_one is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTEXTCOLORFRAGMENT: {
          if ("layout/layout_text_color_fragment_0".equals(tag)) {
            // The text color fragment layout is bound with a class whose name differs from the
            // layout's, so the case label, not the class name, shows which layout it serves.
            return new LayoutBottomMenuBinding(view);
          }
          throw new IllegalArgumentException("The tag for layout_text_color_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINEDITOPTIONFRAGMENT: {
          if ("layout/main_edit_option_fragment_0".equals(tag)) {
            return new FragmentMainEditOptionBinding(view);
          }
          throw new IllegalArgumentException("The tag for main_edit_option_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PAINTACTIVITYMAIN: {
          // The wide variant of the paint screen is checked first. It maps 17 slots, with a
          // Guideline at slot 16 and the two FragmentContainerViews at slots 15 and 14.
          if ("layout-sw600dp/paint_activity_main_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 17, null, PaintScreenBinding.viewsWithIds);
            Guideline guidelineAt16 = (Guideline) bindings[16];
            ImageButton buttonAt2 = (ImageButton) bindings[2];
            ImageButton buttonAt4 = (ImageButton) bindings[4];
            ImageButton buttonAt5 = (ImageButton) bindings[5];
            ImageButton buttonAt3 = (ImageButton) bindings[3];
            FragmentContainerView containerAt15 = (FragmentContainerView) bindings[15];
            ConstraintLayout layoutAt1 = (ConstraintLayout) bindings[1];
            PaintView paintViewAt10 = (PaintView) bindings[10];
            FragmentContainerView containerAt14 = (FragmentContainerView) bindings[14];
            ConstraintLayout layoutAt7 = (ConstraintLayout) bindings[7];
            View viewAt13 = (View) bindings[13];
            View viewAt12 = (View) bindings[12];
            View viewAt9 = (View) bindings[9];
            View viewAt11 = (View) bindings[11];
            View viewAt8 = (View) bindings[8];
            View viewAt6 = (View) bindings[6];
            // The ninth argument is null where the default variant passes the ProgressBar from
            // slot 13. On wide screens the binding therefore has no progress bar, and code that
            // shows or hides it must allow for null.
            PaintScreenBinding binding = new PaintScreenBinding(null, view, buttonAt2, buttonAt4, buttonAt5,
                buttonAt3, containerAt15, layoutAt1, null, paintViewAt10, containerAt14, layoutAt7, viewAt13,
                viewAt12, viewAt9, viewAt11, viewAt8, viewAt6);
            // This variant's class uses mDirtyFlags, while the default variant's class below uses
            // dirtyFlags.
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          if ("layout/paint_activity_main_0".equals(tag)) {
            // The default paint screen also maps 17 slots, but the containers sit at slots 16 and
            // 15 and slot 13 holds a ProgressBar. A slot number therefore means different views in
            // the two variants.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 17, null, PaintActivityBinding.viewsWithIds);
            ImageButton buttonAt2 = (ImageButton) bindings[2];
            ImageButton buttonAt4 = (ImageButton) bindings[4];
            ImageButton buttonAt5 = (ImageButton) bindings[5];
            ImageButton buttonAt3 = (ImageButton) bindings[3];
            FragmentContainerView containerAt16 = (FragmentContainerView) bindings[16];
            ConstraintLayout layoutAt1 = (ConstraintLayout) bindings[1];
            ProgressBar progressAt13 = (ProgressBar) bindings[13];
            PaintView paintViewAt10 = (PaintView) bindings[10];
            FragmentContainerView containerAt15 = (FragmentContainerView) bindings[15];
            ConstraintLayout layoutAt7 = (ConstraintLayout) bindings[7];
            View viewAt14 = (View) bindings[14];
            View viewAt12 = (View) bindings[12];
            View viewAt9 = (View) bindings[9];
            View viewAt11 = (View) bindings[11];
            View viewAt8 = (View) bindings[8];
            View viewAt6 = (View) bindings[6];
            // The constructor order matches the wide variant's, so the same argument position
            // holds the same role. For example, position 5 is the container from slot 16 here and
            // from slot 15 in the wide variant.
            PaintActivityBinding binding = new PaintActivityBinding(null, view, buttonAt2, buttonAt4, buttonAt5,
                buttonAt3, containerAt16, layoutAt1, progressAt13, paintViewAt10, containerAt15, layoutAt7,
                viewAt14, viewAt12, viewAt9, viewAt11, viewAt8, viewAt6);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          // Reached when the tag names neither paint screen variant.
          throw new IllegalArgumentException("The tag for paint_activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_PAINTCOLORHOLDERBIG: {
          if ("layout/paint_color_holder_big_0".equals(tag)) {
            // Three slots, a root and two ImageViews, the same shape as color_holder but built
            // with ColorItemBinding.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 3, null, ColorItemBinding.viewsWithIds);
            ImageView imageAt1 = (ImageView) bindings[1];
            ImageView imageAt2 = (ImageView) bindings[2];
            ColorItemBinding binding = new ColorItemBinding(null, view, imageAt1, imageAt2);
            // The flag field here is mDirtyFlags, so the naming rule noted above applies to this
            // class as well.
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for paint_color_holder_big is invalid. Received: " + tag);
        }
        case  LAYOUT_STICKERLAYERFRAGMENT: {
          if ("layout/sticker_layer_fragment_0".equals(tag)) {
            // The remaining cases all pass the root view to a single-argument constructor after
            // the tag check, with no mapping or tag clearing in this method.
            return new StickerLayerBinding(view);
          }
          throw new IllegalArgumentException("The tag for sticker_layer_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_STICKERPOSITIONFRAGMENT: {
          if ("layout/sticker_position_fragment_0".equals(tag)) {
            // The sticker position layout follows the same tag-check-then-construct pattern as the
            // sticker layer case above it.
            return new StickerPositionBinding(view);
          }
          throw new IllegalArgumentException("The tag for sticker_position_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TEXTEDITOPTIONFRAGMENT: {
          if ("layout/text_edit_option_fragment_0".equals(tag)) {
            // Only the default resource folder's tag is accepted for this layout, so a wide-screen
            // variant of it would throw here.
            return new TextEditOptionBinding(view);
          }
          throw new IllegalArgumentException("The tag for text_edit_option_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TEXTEFFECTFRAGMENT: {
          if ("layout/text_effect_fragment_0".equals(tag)) {
            return new TextEffectBinding(view);
          }
          throw new IllegalArgumentException("The tag for text_effect_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TEXTSIZEFRAGMENT: {
          if ("layout/text_size_fragment_0".equals(tag)) {
            // As with every case, the tag must match exactly, including the folder prefix and the
            // _0 suffix.
            return new TextSizeBinding(view);
          }
          throw new IllegalArgumentException("The tag for text_size_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TEXTSTYLEFRAGMENT: {
          if ("layout/text_style_fragment_0".equals(tag)) {
            // This is the last local number, 43, and the last case of the switch.
            return new TextStyleFragmentBinding(view);
          }
          // After this throw, the only way out of the switch for a known layout is a return inside
          // a case, so the null return below is reached only for ids outside the table.
          throw new IllegalArgumentException("The tag for text_style_fragment is invalid. Received: " + tag);
        }
      }
    }
    // This is reached for any layout ID that is not in INTERNAL_LAYOUT_ID_LOOKUP. The null result
    // lets the caller try the mappers returned by collectDependencies().
    return null;
  }
}
