/*
 * Static helpers: null checks that throw with trimmed stack traces, a permission check that also
 * consults app ops, navigation and view-tag setters, collection-to-array copies, binary searches,
 * array-size rounding and sRGB-aware color blending. Apart from the depth counter, the static
 * helpers keep no state between calls. Every null check passes its exception through
 * sanitizeStackTrace, and checkParameterNotNull also builds its message with parameterNullMessage.
 * Both walk the stack looking for frames of this class. Through the Encoder interface, an instance
 * appends Base 256 codewords to the context it is given.
 */
package app.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.app.AppOpsManagerCompat;
import androidx.core.content.PermissionChecker;
import androidx.core.util.ObjectsCompat;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;

import com.torteren.clone.smart.data.Switch.data.transfer.app.R;

import kotlin.UninitializedPropertyAccessException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Static helpers. Through q4.Encoder, the instance method encode(q4.EncoderContext) writes one
 * Base 256 run into the encoder context.
 */
public class MiscUtilsKt implements q4.Encoder {
    /**
     * Shared counter that decrementDepth lowers but never takes below zero.
     */
    public static int depth;
    public static final int[] nameAttrs = {android.R.attr.name};
    public static final int[] nameAttrsCopy = {android.R.attr.name};
    public static final int[] defaultNavHostAttrs = {R.attr.defaultNavHost};
    /**
     * Shared zero-length array. collectionToArray returns it for an empty collection instead of
     * allocating a new one.
     */
    public static final Object[] EMPTY_OBJECTS = new Object[0];
    public static final int[] EMPTY_INTS = new int[0];
    public static final long[] EMPTY_LONGS = new long[0];
    public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];
    public static final int[] idNameTagAttrs = {android.R.attr.name, android.R.attr.id, android.R.attr.tag};
    public static final int[] nameTagAttrs = {android.R.attr.name, android.R.attr.tag};
    public static final int[] keylineAttrs = {com.applovin.sdk.R.attr.keylines,
            com.applovin.sdk.R.attr.statusBarBackground};
    public static final int[] layoutParamsAttrs = {android.R.attr.layout_gravity,
            com.applovin.sdk.R.attr.layout_anchor, com.applovin.sdk.R.attr.layout_anchorGravity,
            com.applovin.sdk.R.attr.layout_behavior, com.applovin.sdk.R.attr.layout_dodgeInsetEdges,
            com.applovin.sdk.R.attr.layout_insetEdge, com.applovin.sdk.R.attr.layout_keyline};

    /**
     * Throws UninitializedPropertyAccessException naming the property. The trace is trimmed so
     * that its top frame is the caller of this method.
     */
    public static void throwLateinitNotInitialized(String propertyName) {
        String message = "lateinit property " + propertyName + " has not been initialized";
        UninitializedPropertyAccessException exception = new UninitializedPropertyAccessException(message);
        sanitizeStackTrace(exception, MiscUtilsKt.class.getName());
        throw exception;
    }

    /**
     * A null value gets a NullPointerException with no message. Any non-null value passes without
     * being inspected.
     */
    public static void checkNotNull(Object value) {
        if (value == null) {
            NullPointerException exception = new NullPointerException();
            sanitizeStackTrace(exception, MiscUtilsKt.class.getName());
            throw exception;
        }
    }

    /**
     * Works like checkNotNull, but the caller supplies the whole message.
     */
    public static void checkNotNullWithMessage(Object value, String message) {
        if (value == null) {
            NullPointerException exception = new NullPointerException(message);
            sanitizeStackTrace(exception, MiscUtilsKt.class.getName());
            throw exception;
        }
    }

    /**
     * The message is the expression text followed by "must not be null", so getName() gives
     * "getName() must not be null".
     */
    public static void checkExpressionNotNull(Object value, String expression) {
        if (value == null) {
            NullPointerException exception = new NullPointerException(
                    expression + " must not be null");
            sanitizeStackTrace(exception, MiscUtilsKt.class.getName());
            throw exception;
        }
    }

    /**
     * The message names the calling method and the parameter. parameterNullMessage finds the
     * method from the current thread's stack.
     */
    public static void checkParameterNotNull(Object value, String paramName) {
        if (value == null) {
            NullPointerException exception = new NullPointerException(parameterNullMessage(paramName));
            sanitizeStackTrace(exception, MiscUtilsKt.class.getName());
            throw exception;
        }
    }

    /**
     * Returns PERMISSION_GRANTED when the permission and its app op are granted,
     * PERMISSION_DENIED when the permission is denied and PERMISSION_DENIED_APP_OP when only the
     * app op is denied.
     */
    public static int checkAppPermission(Context context, String permission) {
        int myPid = android.os.Process.myPid();
        int myUid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        // The platform permission check uses this process's own pid and uid.
        int checkPermission = context.checkPermission(permission, myPid, myUid);
        // Any result other than denied goes on to the app-op check.
        if (checkPermission != PackageManager.PERMISSION_DENIED) {
            int sdkInt = Build.VERSION.SDK_INT;
            String op;
            // Below API 23 no op is looked up, so a granted permission is reported as granted with
            // no app-op check.
            if (sdkInt >= 23) {
                op = AppOpsManagerCompat.permissionToOp(permission);
            } else {
                op = null;
            }
            // A permission with no app op behind it needs only the platform grant.
            if (op == null) {
                return PermissionChecker.PERMISSION_GRANTED;
            }
            // Without a package name, the first package sharing this uid is used. If the uid has
            // none, the result is PERMISSION_DENIED.
            if (packageName == null) {
                String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
                if (packagesForUid == null || packagesForUid.length <= 0) {
                    return PermissionChecker.PERMISSION_DENIED;
                }
                packageName = packagesForUid[0];
            }
            int currentUid = android.os.Process.myUid();
            String ownPackageName = context.getPackageName();
            int mode;
            // The API 29 path checks the calling uid first and then this process's own uid. Both
            // must be allowed.
            if (currentUid == myUid && ObjectsCompat.equals(ownPackageName, packageName)) {
                if (sdkInt >= 29) {
                    AppOpsManager manager = context.getSystemService(AppOpsManager.class);
                    // Without an AppOpsManager the mode becomes MODE_IGNORED, which ends as
                    // PERMISSION_DENIED_APP_OP.
                    mode = manager == null ? AppOpsManager.MODE_IGNORED : manager.checkOpNoThrow(op, Binder.getCallingUid(), packageName);
                    if (mode == AppOpsManager.MODE_ALLOWED) {
                        mode = manager == null ? AppOpsManager.MODE_IGNORED : manager.checkOpNoThrow(op, myUid, context.getOpPackageName());
                    }
                } else {
                    // Below API 29 the op is noted through AppOpsManagerCompat, which records the
                    // access as well as checking it.
                    mode = AppOpsManagerCompat.noteProxyOpNoThrow(context, op, packageName);
                }
            } else {
                mode = AppOpsManagerCompat.noteProxyOpNoThrow(context, op, packageName);
            }
            // Any other mode is reported as PERMISSION_DENIED_APP_OP, even though the permission
            // itself was granted.
            if (mode == AppOpsManager.MODE_ALLOWED) {
                return PermissionChecker.PERMISSION_GRANTED;
            }
            return PermissionChecker.PERMISSION_DENIED_APP_OP;
        }
        return PermissionChecker.PERMISSION_DENIED;
    }

    /**
     * The lambda runs on a fresh NavOptionsBuilder first. launchSingleTop and the pop-up target
     * are copied to the inner NavOptions.Builder only afterwards, so values the lambda set take
     * effect. inclusive applies to whichever pop-up target is used.
     */
    public static final NavOptions buildNavOptions(Function1<? super NavOptionsBuilder, ?> optionsBuilder) {
        NavOptionsBuilder builder = new NavOptionsBuilder();
        optionsBuilder.invoke(builder);
        NavOptions.Builder options = builder.builder;
        options.setLaunchSingleTop(builder.launchSingleTop);
        String route = builder.popUpToRoute;
        // A route, when set, overrides popUpToId: it pops up to the destination id navigation
        // derives from that route.
        if (route != null) {
            options.setPopUpTo(NavOptionsBuilder.routeId(route), builder.inclusive);
        } else {
            options.setPopUpTo(builder.popUpToId, builder.inclusive);
        }
        return options.build();
    }

    /**
     * Base 256 encodation: prefixes the collected characters with their length and
     * randomises every codeword with the 255-state algorithm.
     */
    @Override
    public void encode(q4.EncoderContext context) {
        StringBuilder buffer = new StringBuilder();
        // This first character reserves room for the length field and is not counted in dataCount.
        buffer.append('\0');
        // Characters are taken until input runs out or the check at the new position no longer
        // returns 5. In that case nextEncodation is reset to 0.
        while (context.hasMoreCharacters()) {
            buffer.append(context.currentChar());
            // The position moves past each taken character before the look-ahead, so the check
            // looks at the character that comes next.
            int position = ++context.position;
            if (q4.EncoderContext.lookAhead(context.message, position, 5) != 5) {
                context.nextEncodation = 0;
                break;
            }
        }
        int dataCount = buffer.length() - 1;
        // Size after this run: the codewords already written, the data, and one length codeword.
        int currentSize = context.codewordCount() + dataCount + 1;
        context.updateSymbol(currentSize);
        boolean mustPad = context.symbol.dataCapacity - currentSize > 0;
        // The length is written only when more input follows or the symbol still has room.
        // Otherwise the leading 0 stays, which in Base 256 marks a field that runs to the end of
        // the symbol.
        if (context.hasMoreCharacters() || mustPad) {
            if (dataCount <= 249) {
                buffer.setCharAt(0, (char) dataCount);
            } else {
                // A run above 1555 is rejected with IllegalStateException. At 1555 the first byte
                // is 1555/250+249 = 255.
                if (dataCount > 1555) {
                    throw new IllegalStateException("Message length not in valid ranges: " + dataCount);
                }
                // Two-byte length: 300 gives a first byte of 300/250+249 = 250 and a second byte
                // of 300%250 = 50. Counts up to 249 fit in one byte.
                buffer.setCharAt(0, (char) (dataCount / 250 + 249));
                buffer.insert(1, (char) (dataCount % 250));
            }
        }
        int length = buffer.length();
        // The length bytes are randomized along with the data.
        for (int i = 0; i < length; i++) {
            char current = buffer.charAt(i);
            // Adds (149·p mod 255)+1, where p is context.codewordCount()+1, read anew for each codeword, and
            // wraps past 255. With codewordCount()=0 and char 10: 149+1+10 = 160.
            int randomized = (context.codewordCount() + 1) * 149 % 255 + 1 + current;
            if (randomized > 255) {
                // Subtracting 256 keeps the result in 0 to 255, so 300 becomes 44.
                randomized -= 256;
            }
            context.codewords.append((char) randomized);
        }
    }

    public static final void setNavController(View view, NavController navController) {
        // The controller is stored as a tag under nav_controller_view_tag, so anything reading it
        // back must use that id. A null controller replaces any earlier one.
        view.setTag(R.id.nav_controller_view_tag, navController);
    }

    public static final void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /**
     * The size is only a first guess. If the iterator yields fewer elements the array is trimmed,
     * and if it yields more the array grows by half each time it fills.
     */
    public static final Object[] collectionToArray(Collection collection) {
        int size = collection.size();
        Object[] result;
        if (size != 0) {
            Iterator iterator = collection.iterator();
            if (iterator.hasNext()) {
                result = new Object[size];
                int i = 0;
                while (true) {
                    int next = i + 1;
                    result[i] = iterator.next();
                    if (next >= result.length) {
                        if (!iterator.hasNext()) {
                            return result;
                        }
                        // grow by half, capped just below Integer.MAX_VALUE
                        int newSize = next * 3 + 1 >>> 1;
                        if (newSize <= next) {
                            if (next >= 2147483645) {
                                throw new OutOfMemoryError();
                            }
                            newSize = 2147483645;
                        }
                        result = Arrays.copyOf(result, newSize);
                    } else if (!iterator.hasNext()) {
                        return Arrays.copyOf(result, next);
                    }
                    i = next;
                }
            }
        }
        // Also returned when size() was nonzero but the iterator had nothing.
        return EMPTY_OBJECTS;
    }

    /**
     * Follows the Collection.toArray(T[]) rule. If the elements fit, the given array is filled and
     * returned; otherwise a new array of the same component type is made.
     */
    public static final Object[] collectionToTypedArray(Collection collection, Object[] array) {
        int size = collection.size();
        int i = 0;
        if (size == 0) {
            if (array.length > 0) {
                // With no elements, the first slot is set to null, so a reader that stops at null
                // sees an empty result.
                array[0] = null;
            }
        } else {
            Iterator iterator = collection.iterator();
            if (iterator.hasNext()) {
                Object[] result;
                if (size <= array.length) {
                    result = array;
                } else {
                    // The new array keeps the runtime component type of the argument, so a
                    // String[] argument yields a String[].
                    result = (Object[]) Array.newInstance(array.getClass().getComponentType(), size);
                }
                while (true) {
                    int next = i + 1;
                    result[i] = iterator.next();
                    if (next >= result.length) {
                        if (!iterator.hasNext()) {
                            // An exact fit returns the array with no null marker after it.
                            return result;
                        }
                        // grow by half, capped just below Integer.MAX_VALUE
                        int newSize = next * 3 + 1 >>> 1;
                        if (newSize <= next) {
                            if (next >= 2147483645) {
                                throw new OutOfMemoryError();
                            }
                            newSize = 2147483645;
                        }
                        result = Arrays.copyOf(result, newSize);
                    } else if (!iterator.hasNext()) {
                        if (result == array) {
                            // When the caller's array had spare room, the slot right after the
                            // last element is set to null. Two elements in a 5-slot array leave
                            // index 2 null and indexes 3 and 4 untouched.
                            array[next] = null;
                            return array;
                        }
                        // An array that grew or was newly made is trimmed to the element count.
                        return Arrays.copyOf(result, next);
                    }
                    i = next;
                }
            }
            // Reached only when size() was nonzero but the iterator was empty.
            if (array.length > 0) {
                array[0] = null;
            }
        }
        return array;
    }

    /**
     * Converts an sRGB-encoded channel in 0 to 1 to linear light. At or below 0.04045 it is a
     * straight division, so 0.04 gives about 0.0031; above that it follows the 2.4 power curve.
     */
    public static float srgbToLinear(float colorChannel) {
        if (colorChannel <= 0.04045f) {
            return colorChannel / 12.92f;
        }
        return (float) Math.pow((colorChannel + 0.055f) / 1.055f, 2.4f);
    }

    /**
     * The forward sRGB curve, which undoes srgbToLinear. The exponent 0.41666 is 1/2.4, and 0.5
     * maps to about 0.735.
     */
    public static float linearToSrgb(float colorChannel) {
        if (colorChannel <= 0.0031308f) {
            return colorChannel * 12.92f;
        }
        return (float) (Math.pow(colorChannel, 0.4166666567325592) * 1.0549999475479126 - 0.054999999701976776);
    }

    public static boolean areEqualNullable(Object a, Object b) {
        // Null equals only null. Otherwise a.equals(b) decides, so an asymmetric equals can give
        // an answer that depends on argument order.
        return (a == null) ? b == null : a.equals(b);
    }

    /**
     * Searches only the first size elements, which must be sorted ascending. A miss returns the
     * bitwise complement of the insertion point: in [1, 3, 5] with value 4, low ends at 2 and the
     * result is -3. With duplicates, any matching index may come back.
     */
    public static int binarySearchInts(int[] array, int size, int value) {
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            // The unsigned shift keeps the midpoint correct even when low+high passes
            // Integer.MAX_VALUE.
            int mid = (low + high) >>> 1;
            int midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
            } else {
                if (midValue <= value) {
                    return mid;
                }
                high = mid - 1;
            }
        }
        return low ^ (-1);
    }

    /**
     * Same search over longs, with the same negative encoding of the insertion point.
     */
    public static int binarySearchLongs(long[] array, int size, long value) {
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            long midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
            } else {
                if (midValue <= value) {
                    return mid;
                }
                high = mid - 1;
            }
        }
        return low ^ (-1);
    }

    public static int coerceIn(int value, int minimumValue, int maximumValue) {
        // minimumValue is checked first, so if minimumValue > maximumValue a small value still
        // returns minimumValue.
        return value < minimumValue ? minimumValue : value > maximumValue ? maximumValue : value;
    }

    public static String parameterNullMessage(String paramName) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        String name = MiscUtilsKt.class.getName();
        int i;
        // skip the frames up to and including this class to reach the caller
        for (i = 0; !stackTrace[i].getClassName().equals(name); i++) {}
        for (; stackTrace[i].getClassName().equals(name); i++) {}
        StackTraceElement element = stackTrace[i];
        return "Parameter specified as non-null is null: method " + element.getClassName() + "."
                + element.getMethodName() + ", parameter " + paramName;
    }

    public static float decrementDepth(String str) {
        // Lowers depth by one only while it is above zero, so it never goes negative, and returns
        // 0.
        int current = depth;
        if (current > 0) {
            current--;
            depth = current;
        }
        return 0.0F;
    }

    public static boolean equalsOrBothNull(Object a, Object b) {
        // The reference check comes first, so the same object counts as equal without its equals
        // being called.
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Blends in linear light: the color channels go through srgbToLinear, are mixed by fraction
     * and converted back, while alpha is mixed directly. Halfway from opaque black to opaque white
     * gives 0.5 linear, which comes back as about 187.5 and rounds to 0xFFBCBCBC rather than
     * 0xFF808080.
     */
    public static int interpolateArgb(float fraction, int startColor, int endColor) {
        // Equal colors come back unchanged, skipping the round trip and its rounding.
        if (startColor == endColor) {
            return startColor;
        }
        float startA = ((startColor >> 24) & 255) / 255.0f;
        float startR = srgbToLinear(((startColor >> 16) & 255) / 255.0f);
        float startG = srgbToLinear(((startColor >> 8) & 255) / 255.0f);
        float startB = srgbToLinear((startColor & 255) / 255.0f);
        float endR = srgbToLinear(((endColor >> 16) & 255) / 255.0f);
        float endG = srgbToLinear(((endColor >> 8) & 255) / 255.0f);
        float endB = srgbToLinear((endColor & 255) / 255.0f);
        float alpha = (((endColor >> 24) & 255) / 255.0f - startA) * fraction + startA;
        float red = (endR - startR) * fraction + startR;
        float green = (endG - startG) * fraction + startG;
        float blue = (endB - startB) * fraction + startB;
        float redValue = linearToSrgb(red) * 255.0f;
        float greenValue = linearToSrgb(green) * 255.0f;
        float blueValue = linearToSrgb(blue) * 255.0f;
        // Each channel is rounded on its own and shifted into ARGB order.
        int alphaBits = Math.round(alpha * 255.0f) << 24;
        int colorBits = Math.round(redValue) << 16 | alphaBits | Math.round(greenValue) << 8;
        return Math.round(blueValue) | colorBits;
    }

    public static final int lastIndex(List list) {
        // An empty list gives -1.
        return list.size() - 1;
    }

    /**
     * Returns the smallest 2^k−12 that is at least need, for k from 4 to 31. 20 stays 20, and 21
     * becomes 52. Larger values come back unchanged.
     */
    public static int roundUpArraySize(int need) {
        for (int exponent = 4; exponent < 32; exponent++) {
            int size = (1 << exponent) - 12;
            if (need <= size) {
                return size;
            }
        }
        return need;
    }

    public static int roundUpArraySizeFloat(int count) {
        // Rounds a float count by its byte size: 6 floats need 24 bytes, which round up to 52,
        // giving 13.
        return roundUpArraySize(count * 4) / 4;
    }

    public static int roundUpArraySizeLong(int count) {
        // For longs, 3 need 24 bytes, which round up to 52, and 52/8 leaves 6 with the remainder
        // dropped.
        return roundUpArraySize(count * 8) / 8;
    }

    public static boolean isFromSource(MotionEvent motionEvent, int source) {
        // Every bit in source must be present in the event's source, not just one.
        return (motionEvent.getSource() & source) == source;
    }

    public static final List singletonList(Object element) {
        // The returned list is immutable.
        return Collections.singletonList(element);
    }

    /**
     * An empty list becomes the shared empty list and a one-element list becomes an immutable
     * singleton. Longer lists come back as they are.
     */
    public static final List normalizeList(List list) {
        int size = list.size();
        if (size != 0) {
            if (size == 1) {
                list = singletonList(list.get(0));
            }
        } else {
            list = CollectionsKt.emptyList();
        }
        return list;
    }

    /** Drops the stack frames up to and including the last one of the given class. */
    public static Throwable sanitizeStackTrace(Throwable throwable, String className) {
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int length = stackTrace.length;
        int lastIndex = -1;
        for (int i = 0; i < length; i++) {
            if (className.equals(stackTrace[i].getClassName())) {
                lastIndex = i;
            }
        }
        // With no matching frame, lastIndex goes from -1 to 0 and the whole trace is kept. The
        // trace is replaced in place and the same throwable is returned.
        lastIndex++;
        throwable.setStackTrace(Arrays.copyOfRange(stackTrace, lastIndex, length));
        return throwable;
    }

    public static final void setViewModelStoreOwner(View view, ViewModelStoreOwner owner) {
        // The owner is stored as a view tag under view_tree_view_model_store_owner, so anything
        // reading it back must use that id.
        view.setTag(R.id.view_tree_view_model_store_owner, owner);
    }
}
