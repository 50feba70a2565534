/*
 * Maps the app's two data-binding layouts both ways. getLayoutId turns a layout root tag into a
 * layout id, getDataBinder turns that id into a new binding for the inflated view, and
 * convertBrIdToString turns BR ids back into their names.
 */
package com.tormetra.attendance;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tormetra.attendance.databinding.ActivityLeaveBindingImpl;
import com.tormetra.attendance.databinding.ItemLeaveRequestBindingImpl;

/**
 * The app's data-binding mapper, as the data-binding compiler would write it: it makes the binding
 * of each of the app's two data-binding layouts.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId == R.layout.activity_leave) {
      return new ActivityLeaveBindingImpl(component, view);
    }
    if (layoutId == R.layout.item_leave_request) {
      return new ItemLeaveRequestBindingImpl(component, view);
    }
    // Any other layout id gives null.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Only a layout inflated as one root view is handled; with two or more root views the result
    // is null.
    return views.length == 1 ? getDataBinder(component, views[0], layoutId) : null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/activity_leave_0".equals(tag)) {
      return R.layout.activity_leave;
    }
    if ("layout/item_leave_request_0".equals(tag)) {
      return R.layout.item_leave_request;
    }
    // A tag not listed here maps to 0, which is never a valid resource id.
    return 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    if (id == BR._all) {
      return "_all";
    }
    // Only BR._all and BR.leaveRequest have names here; any other id gives null.
    return id == BR.leaveRequest ? "leaveRequest" : null;
  }
}
