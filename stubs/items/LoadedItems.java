// Stand-in: the loaded-items result of a library's async loader; read by CheckForLongPress case 0.
package items;

import java.util.ArrayList;
import java.util.List;

public class LoadedItems {
    public List list = new ArrayList();
}
