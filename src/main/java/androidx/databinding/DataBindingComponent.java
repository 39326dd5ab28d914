package androidx.databinding;

/**
 * The layouts use no binding adapters, so the component declares none.
 */
public interface DataBindingComponent {
}
