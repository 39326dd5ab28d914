package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil loads; it merges the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.dalranex.enjoy4fun.DataBinderMapperImpl());
  }
}
