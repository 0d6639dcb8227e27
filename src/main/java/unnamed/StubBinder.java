/*
 * An abstract Binder base that serves as its own IInterface and RemoteService. NO_FLAGS is fixed
 * at zero.
 */
package unnamed;

import android.os.Binder;
import android.os.IInterface;

public abstract class StubBinder extends Binder implements RemoteService, IInterface {
   public static final int NO_FLAGS;

   static {
      NO_FLAGS = 0;
   }
}
