package androidx.databinding;

/**
 * The mapper DataBindingUtil asks for, as the data-binding compiler would write it: it hands on to
 * the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.tormetra.attendance.DataBinderMapperImpl());
  }
}
