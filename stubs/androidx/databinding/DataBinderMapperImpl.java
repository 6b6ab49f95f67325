// Stand-in for androidx.databinding.DataBinderMapperImpl, the class the data-binding compiler generates for the app (the compiler is not part of this build).
package androidx.databinding;

/** The app's root mapper: the mapper of the app package, and through it the library mappers. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // The generated class constructs the app package's mapper directly; this stub finds it by
        // name through reflection, and if the lookup fails no layout gets a binding.
        addMapper("com.brirevio.design.digital.businessadsmaker");
    }
}
