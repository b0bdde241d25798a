package app.inject;

/**
 * The provider type the hand-kept component's fields are declared with: dagger's own provider of
 * an untyped binding, so dagger's DoubleCheck/SingleCheck/DelegateFactory stand behind each field.
 */
public interface InstanceProvider extends dagger.internal.Provider<Object> {
}
