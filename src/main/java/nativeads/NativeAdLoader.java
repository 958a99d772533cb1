package nativeads;

/**
 * Loader of native ads for a sheet; BottomSheetActivity keeps a field of this type that nothing
 * assigns.
 */
public final class NativeAdLoader {
}
