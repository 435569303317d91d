/*
 * Converts a SelleTraInstallRequest to WorkManager Data and back. toData and fromData only
 * delegate to buildData and parseSkin, so those two must agree on the five key names and value
 * types. The request round-trips as long as each field is non-null and the size lies in range.
 */
package app.selletra;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.Pair;

import androidx.work.Data;

import com.mellemex.touchinput.radial.settings.TouchControllerID;

public abstract class SkinDataMapper {
    public static final Data toData(SelleTraInstallRequest request) {
        return buildData(request);
    }

    public static final SelleTraInstallRequest fromData(Data data) {
        return parseSkin(data);
    }

    public static final Data buildData(SelleTraInstallRequest request) {
        // The controller is stored as its enum name() string, because parseSkin rebuilds it with
        // valueOf.
        Pair[] pairs = {
                TuplesKt.to("skin_id", request.getSkinId()),
                TuplesKt.to("controller_id", request.getControllerId().name()),
                TuplesKt.to("version", request.getVersion()),
                TuplesKt.to("size", request.getSize()),
                TuplesKt.to("sha256", request.getSha256()),
        };
        Data.Builder builder = new Data.Builder();

        // The bound 5 is the array length, so adding a pair also means raising this count.
        for (int i = 0; i < 5; ++i) {
            Pair pair = pairs[i];
            builder.put((String) pair.getFirst(), pair.getSecond());
        }

        return builder.build();
    }

    public static final SelleTraInstallRequest parseSkin(Data data) {
        // Keys are checked in order, so the first missing one throws. Each message is a generic
        // text and does not name the key.
        String skinId = data.getString("skin_id");
        if (skinId == null) {
            throw new IllegalArgumentException("Required value was null.");
        } else {
            String controllerName = data.getString("controller_id");
            if (controllerName == null) {
                throw new IllegalArgumentException("Required value was null.");
            } else {
                // valueOf throws IllegalArgumentException if the stored name matches no
                // TouchControllerID constant.
                TouchControllerID controllerId = TouchControllerID.valueOf(controllerName);
                String version = data.getString("version");
                if (version == null) {
                    throw new IllegalArgumentException("Required value was null.");
                } else {
                    // A missing size reads as -1, which the range check below rejects.
                    long size = data.getLong("size", -1L);
                    long minSize = 1L;
                    // Accepts sizes 1 through 33554432 inclusive; for example, 0, -1 or 33554433
                    // throws "Failed requirement."
                    if (minSize <= size && size < 33554433L) {
                        Unit unit = Unit.INSTANCE;
                        String sha256 = data.getString("sha256");
                        if (sha256 == null) {
                            throw new IllegalArgumentException("Required value was null.");
                        } else {
                            return new SelleTraInstallRequest(skinId, controllerId, version, size, sha256);
                        }
                    } else {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                }
            }
        }
    }
}
