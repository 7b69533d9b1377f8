/*
 * Turns Retrofit errors and app-level ErrorType values into localized messages, then either shows
 * them in an accept dialog or returns them as strings. For HTTP failures, a resource name is built
 * from an API section and the status code, with the section's default message as the fallback.
 * Network failures and all other kinds map to fixed resources. Most entry points return quietly,
 * or return an empty string, when the context is null. Exceptions during lookup are caught and
 * either become the generic unknown message or are ignored.
 */
package com.dorraria.mimundo.managers;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.model.ApiError;
import com.dorraria.mimundo.utils.SnackbarFactory;
import com.utilities.util.DialogUtil;
import com.utilities.util.ResourcesUtils;

import retrofit.RetrofitError;

public class ErrorManager {
    private static final int ERROR_CODE_AUTHENTICATION = 401;
    private static final int ERROR_CODE_NOT_FOUND = 404;
    /**
     * Resource name for a specific status; for example, section "login" with status 404 gives
     * response.error.login.404.
     */
    private static final String ERROR_FORMAT = "response.error.%s.%s";
    /**
     * Fallback name used when the status-specific resource is missing; for example,
     * response.error.login.default.
     */
    private static final String ERROR_FORMAT_DEFAULT = "response.error.%s.default";

    /**
     * Only the HTTP branch reads the response status. Any exception in this path, such as one from
     * a null error or a null response, falls back to the unknown-error dialog.
     */
    public static void handleError(Context context, RetrofitError error, String apiSection) {
        if (context == null) {
            return;
        }
        try {
            switch (error.getKind()) {
                case HTTP:
                    handleApiError(context, apiSection, String.valueOf(error.getResponse().getStatus()));
                    break;
                case NETWORK:
                    showError(context, context.getString(R.string.error_network_connection));
                    break;
                default:
                    showError(context, context.getString(R.string.error_unknown));
                    break;
            }
        } catch (Exception e) {
            showError(context, context.getString(R.string.error_unknown));
        }
    }



    /**
     * Prefers the message carried in the parsed ApiError body. If the body has no message, the
     * same status-based lookup as handleError is used.
     */
    public static void handleErrorWithAPIMessage(Context context, RetrofitError error, String apiSection) {
        if (context == null) {
            return;
        }
        try {
            switch (error.getKind()) {
                case HTTP:
                    try {
                        ApiError apiError = (ApiError) error.getBodyAs(ApiError.class);
                        if (apiError == null || apiError.getMessage() == null) {
                            handleApiError(context, apiSection, String.valueOf(error.getResponse().getStatus()));
                        } else {
                            showError(context, apiError.getMessage());
                        }
                    } catch (Exception e) {
                        // A body that cannot be converted is handled here, so it still gets the
                        // status-based message rather than the generic unknown one.
                        handleApiError(context, apiSection, String.valueOf(error.getResponse().getStatus()));
                    }
                    break;
                case NETWORK:
                    showError(context, context.getString(R.string.error_network_connection));
                    break;
                default:
                    showError(context, context.getString(R.string.error_unknown));
                    break;
            }
        } catch (Exception e) {
            showError(context, context.getString(R.string.error_unknown));
        }
    }

    /**
     * Returns the same message that handleError would show, without showing it. An HTTP error can
     * yield an empty string when both resource lookups fail.
     */
    public static String getErrorMessage(Context context, RetrofitError error, String apiSection) {

        if (context == null) {
            return "";
        }
        try {
            switch (error.getKind()) {
                case HTTP:
                    return getApiError(context, apiSection, String.valueOf(error.getResponse().getStatus()));
                case NETWORK:
                    return context.getString(R.string.error_network_connection);
                default:
                    return context.getString(R.string.error_unknown);
            }
        } catch (Exception e) {
            return context.getString(R.string.error_unknown);
        }

    }

    /**
     * Shows the fixed message for each ErrorType. Any exception, including one from a null e, is
     * swallowed and no dialog appears.
     */
    public static void handleError(Context context, ErrorType e) {
        if (context == null) {
            return;
        }
        try {
            switch (e) {
                case AUTHENTICATION:
                    showError(context, context.getString(R.string.error_authentication));
                    break;
                case FACEBOOK:
                    showError(context, context.getString(R.string.error_facebook));
                    break;
                case NETWORK:
                    showError(context, context.getString(R.string.error_network_connection));
                    break;
                case UNKNOWN:
                    showError(context, context.getString(R.string.error_unknown));
                    break;
                default:
                    showError(context, context.getString(R.string.error_unknown));
                    break;
            }
        } catch (Exception exceptionError) {

        }
    }

    /**
     * String counterpart of handleError(Context, ErrorType); returns an empty string on any
     * exception, including one from a null e.
     */
    public static String getError(Context context, ErrorType e) {
        if (context == null) {
            return "";
        }
        try {
            switch (e) {
                case AUTHENTICATION:
                    return context.getString(R.string.error_authentication);
                case FACEBOOK:
                    return context.getString(R.string.error_facebook);
                case NETWORK:
                    return context.getString(R.string.error_network_connection);
                case UNKNOWN:
                    return context.getString(R.string.error_unknown);
                default:
                    return context.getString(R.string.error_unknown);

            }
        } catch (Exception error) {
            return "";
        }
    }

    /**
     * Two-step lookup: the status-specific name first, then the section default when the first
     * throws Resources.NotFoundException. If the fallback lookup throws too, the outer catch
     * absorbs it and no dialog is shown.
     */
    private static void handleApiError(Context context, String apiSection, String httpStatus) {
        if (context == null) {
            return;
        }
        try {
            String message = "";
            try {
                message = ResourcesUtils.getStringResourceByName(context,
                        String.format(ERROR_FORMAT, apiSection, httpStatus));
            } catch (Resources.NotFoundException e) {
                message = ResourcesUtils.getStringResourceByName(context,
                        String.format(ERROR_FORMAT_DEFAULT, apiSection));
            }
            showError(context, message);
        } catch (Exception e) {

        }
    }

    /**
     * Same two-step lookup as handleApiError, but returns the message instead of showing it; the
     * result stays an empty string if both lookups throw.
     */
    private static String getApiError(Context context, String apiSection, String httpStatus) {
        if (context == null) {
            return "";
        }
        String message = "";
        try {
            try {
                message = ResourcesUtils.getStringResourceByName(context,
                        String.format(ERROR_FORMAT, apiSection, httpStatus));
            } catch (Resources.NotFoundException e) {
                message = ResourcesUtils.getStringResourceByName(context,
                        String.format(ERROR_FORMAT_DEFAULT, apiSection));
            }
        } catch (Exception e) {

        }
        return message;
    }

    /**
     * Shows a dialog with a single OK button; this method does not check context, so callers must
     * pass a non-null one.
     */
    public static void showError(Context context, String message) {
        DialogUtil.showDialogAccept(context, context.getString(R.string.dialog_button_ok), message);
    }

    /**
     * Alternative to the dialog: shows the message in a snackbar attached to the given parent
     * view.
     */
    public static void showErrorWithSnackbar(Context context, String message, View parent) {
        SnackbarFactory.createSnackbar(context, parent, message).show();
    }

    /**
     * Returns false instead of throwing when the error or its response is null.
     */
    public static boolean isNotFoundError(RetrofitError error) {
        boolean result = false;
        try {
            result = error.getResponse().getStatus() == ERROR_CODE_NOT_FOUND;
        } catch (Exception e) {
            // nothing
        }
        return result;
    }

    /**
     * True only for HTTP 401; a missing response or null error yields false.
     */
    public static boolean isAuthenticationError(RetrofitError error) {
        boolean result = false;
        try {
            result = error.getResponse().getStatus() == ERROR_CODE_AUTHENTICATION;
        } catch (Exception e) {
            // nothing
        }
        return result;
    }

    public enum ErrorType {
        AUTHENTICATION, FACEBOOK, NETWORK, UNKNOWN
    }
}
