/*
 * Gives typed access to the views of item_health_record: a delete ImageView and seven TextViews
 * inside a CardView root. inflate creates the tree and hands it to bind. bind looks the eight
 * children up in a fixed order, keeps the current id in a variable, and builds the binding only
 * after all are found. The first missing child ends the search with a NullPointerException that
 * names its resource.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvovia.R;

public final class ItemHealthRecordBinding implements ViewBinding {
  /**
   * The inflated root; getRoot returns it, and bind casts the given view to CardView to fill it.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView tvBloodSugar;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDiastolic;

  @NonNull
  public final TextView tvHeartRate;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvSugarType;

  @NonNull
  public final TextView tvSystolic;

  /**
   * Seven parameters share the TextView type, so the compiler cannot catch them being passed in
   * the wrong order; bind passes them in declaration order.
   */
  public ItemHealthRecordBinding(@NonNull CardView rootView, @NonNull ImageView ivDelete,
      @NonNull TextView tvBloodSugar, @NonNull TextView tvDate, @NonNull TextView tvDiastolic,
      @NonNull TextView tvHeartRate, @NonNull TextView tvNote, @NonNull TextView tvSugarType,
      @NonNull TextView tvSystolic) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.tvBloodSugar = tvBloodSugar;
    this.tvDate = tvDate;
    this.tvDiastolic = tvDiastolic;
    this.tvHeartRate = tvHeartRate;
    this.tvNote = tvNote;
    this.tvSugarType = tvSugarType;
    this.tvSystolic = tvSystolic;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHealthRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the item is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHealthRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, with parent supplying only layout params. When attachToParent is
    // true, the root is added to parent afterwards, which then must not be null.
    View root = inflater.inflate(R.layout.item_health_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHealthRecordBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so when a break leaves the block it names the view that
    // was not found.
    int id;
    missingId: {
      id = R.ViewIds.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.ViewIds.tvBloodSugar;
      TextView tvBloodSugar = ViewBindings.findChildViewById(rootView, id);
      if (tvBloodSugar == null) {
        break missingId;
      }

      id = R.ViewIds.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.ViewIds.tvDiastolic;
      TextView tvDiastolic = ViewBindings.findChildViewById(rootView, id);
      if (tvDiastolic == null) {
        break missingId;
      }

      id = R.ViewIds.tvHeartRate;
      TextView tvHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRate == null) {
        break missingId;
      }

      id = R.ViewIds.tvNote;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.ViewIds.tvSugarType;
      TextView tvSugarType = ViewBindings.findChildViewById(rootView, id);
      if (tvSugarType == null) {
        break missingId;
      }

      id = R.ViewIds.tvSystolic;
      TextView tvSystolic = ViewBindings.findChildViewById(rootView, id);
      if (tvSystolic == null) {
        break missingId;
      }

      return new ItemHealthRecordBinding((CardView) rootView, ivDelete, tvBloodSugar, tvDate,
          tvDiastolic, tvHeartRate, tvNote, tvSugarType, tvSystolic);
    }
    // For example, with tvNote missing, the first five lookups pass and the sixth breaks;
    // tvSugarType and tvSystolic are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
