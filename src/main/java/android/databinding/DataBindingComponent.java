package android.databinding;

/**
 * The binding adapters' instances a binding may need. No layout of the app uses an instance binding
 * adapter, so there are none.
 */
public interface DataBindingComponent {
}
