package android.databinding;

/**
 * The component handed to the generated bindings. No binding adapter of this app is an instance
 * method, so it declares no getter.
 */
public interface DataBindingComponent {
}
