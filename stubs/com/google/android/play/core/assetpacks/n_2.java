// Stand-in: a Play asset delivery internal class that its dagger component creates, as R8 named it.
package com.google.android.play.core.assetpacks;

public class n_2 {
}
