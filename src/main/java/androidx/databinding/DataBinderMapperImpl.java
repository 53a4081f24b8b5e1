package androidx.databinding;

/** The app's root data-binding mapper, as the data-binding compiler makes it: the module mappers. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new lib.page.core.DataBinderMapperImpl());
    addMapper(new lib.wordbit.DataBinderMapperImpl());
  }
}
