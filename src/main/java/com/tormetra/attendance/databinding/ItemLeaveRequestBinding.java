/*
 * Exposes the five TextViews of the item_leave_request layout and a bindable LeaveRequest slot,
 * with static inflate and bind methods that reach ViewDataBinding for R.layout.item_leave_request.
 * Callers create one binding from inflate or bind, then pass a LeaveRequest to the abstract
 * setLeaveRequest; getLeaveRequest reads back the mLeaveRequest field.
 */
package com.tormetra.attendance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tormetra.attendance.R;
import com.tormetra.attendance.model.LeaveRequest;

public abstract class ItemLeaveRequestBinding extends ViewDataBinding {
  @NonNull
  public final TextView textViewEndDate;

  @NonNull
  public final TextView textViewLeaveType;

  @NonNull
  public final TextView textViewReason;

  @NonNull
  public final TextView textViewStartDate;

  @NonNull
  public final TextView textViewStatus;

  @Bindable
  protected LeaveRequest mLeaveRequest;

  protected ItemLeaveRequestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textViewEndDate, TextView textViewLeaveType, TextView textViewReason,
      TextView textViewStartDate, TextView textViewStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textViewEndDate = textViewEndDate;
    this.textViewLeaveType = textViewLeaveType;
    this.textViewReason = textViewReason;
    this.textViewStartDate = textViewStartDate;
    this.textViewStatus = textViewStatus;
  }

  /**
   * Accepts null; how the value is stored and how the five TextViews are updated is left to the
   * concrete binding.
   */
  public abstract void setLeaveRequest(@Nullable LeaveRequest leaveRequest);

  @Nullable
  public LeaveRequest getLeaveRequest() {
    // Returns the field directly, so the result is null whenever mLeaveRequest is null, including
    // before any assignment.
    return mLeaveRequest;
  }

  /**
   * When attachToRoot is true, the row view is added to root; a RecyclerView adapter normally
   * passes false because the RecyclerView attaches row views itself.
   */
  @NonNull
  public static ItemLeaveRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemLeaveRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLeaveRequestBinding>inflateInternal(inflater, R.layout.item_leave_request, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLeaveRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemLeaveRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLeaveRequestBinding>inflateInternal(inflater, R.layout.item_leave_request, null, false, component);
  }

  @NonNull
  public static ItemLeaveRequestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemLeaveRequestBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base result to this class; the view must be the root of an item_leave_request
    // hierarchy.
    return (ItemLeaveRequestBinding)bind(component, view, R.layout.item_leave_request);
  }
}
