// Stand-in: appcompat's package-private DropDownListView as R8 named it; read only by app.dispatch.DelayedTask case 2.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.ListView;

public class z0_2 extends ListView {
    public z0_2(Context context) {
        super(context);
    }
}
