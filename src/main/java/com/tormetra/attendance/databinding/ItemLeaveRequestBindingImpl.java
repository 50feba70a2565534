/*
 * Binds one LeaveRequest to the five text views of a leave row. setLeaveRequest stores the
 * request, sets dirty bit 0x1 and asks for a rebind, while invalidateAll sets bit 0x2 instead.
 * executeBindings takes and clears the bits under the lock; if either bit was set, it writes the
 * five strings, or null into each view when no request is held.
 */
package com.tormetra.attendance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.tormetra.attendance.BR;
import com.tormetra.attendance.R;
import com.tormetra.attendance.model.LeaveRequest;

/**
 * Binding for R.layout.item_leave_request, as the data-binding compiler would write it: the five
 * texts show the bound request's leave type, dates, reason and status.
 */
public class ItemLeaveRequestBindingImpl extends ItemLeaveRequestBinding {
  /**
   * Every bit is set until the constructor's invalidateAll leaves only 0x2, so the first
   * executeBindings writes the texts even before any request is given.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ItemLeaveRequestBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    super(bindingComponent, root, 0,
        root.findViewById(R.id.textViewEndDate),
        root.findViewById(R.id.textViewLeaveType),
        root.findViewById(R.id.textViewReason),
        root.findViewById(R.id.textViewStartDate),
        root.findViewById(R.id.textViewStatus));
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // BR.leaveRequest is the only variable of this layout; any other id returns false, telling the
    // caller the value was not taken.
    if (BR.leaveRequest == variableId) {
      setLeaveRequest((LeaveRequest) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setLeaveRequest(@Nullable LeaveRequest leaveRequest) {
    this.mLeaveRequest = leaveRequest;
    synchronized (this) {
      // The OR keeps a pending 0x2 from invalidateAll, so both reasons to rebind stay set until
      // executeBindings runs.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.leaveRequest);
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Reads and clears in one locked step, so a setLeaveRequest that arrives while the texts are
      // being written sets a fresh bit and asks for another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // 0x3 covers both bits: a new request (0x1) or a full invalidation (0x2) each rewrite all five
    // texts.
    if ((dirtyFlags & 0x3L) != 0) {
      LeaveRequest request = mLeaveRequest;
      textViewLeaveType.setText(request == null ? null : request.getLeaveType());
      textViewStartDate.setText(request == null ? null : request.getStartDate());
      textViewEndDate.setText(request == null ? null : request.getEndDate());
      textViewReason.setText(request == null ? null : request.getReason());
      textViewStatus.setText(request == null ? null : request.getStatus());
    }
  }
}
