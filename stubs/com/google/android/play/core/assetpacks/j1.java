// Stand-in: a Play asset delivery internal class (constructor argument of the asset pack service), as R8 named it.
package com.google.android.play.core.assetpacks;

public class j1 {
}
