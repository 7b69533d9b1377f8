/*
 * Exercises the profile screens inside MainActivity, under a w400dp-h1600dp configuration, for a
 * premium account and a monthly member. The small helpers read text, type into fields and read
 * validation errors straight from views. The tests then click save and check the toast, the local
 * user in UserManager, and the server's stored user fetched as raw JSON through api(), so
 * snake_case server fields can be compared. Other tests cover the subscription info dialog, and
 * the upgrade path into SubscribeActivity with and without the extra that disables the monthly
 * plan. One checks that a SubscriptionChangedEvent while another user's profile is shown leaves
 * the signed-in user in UserManager.
 */
package com.dorraria.mimundo.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorraria.mimundo.MemberScreensCase;
import com.dorraria.mimundo.R;
import com.dorraria.mimundo.event.SubscriptionChangedEvent;
import com.dorraria.mimundo.managers.BusManager;
import com.dorraria.mimundo.managers.UserManager;
import com.dorraria.mimundo.model.User;
import com.dorraria.mimundo.ui.activity.MainActivity;
import com.dorraria.mimundo.ui.activity.SubscribeActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile with photo and address, its LMG Play variant, subscription info and plans. */
@Config(qualifiers = "w400dp-h1600dp")
public class ProfileJobsTest extends MemberScreensCase {

    /**
     * Returns null when the id is not in the current screen, so waitFor conditions can poll before
     * the fragment has inflated its views without failing.
     */
    private static String text(View screen, int id) {
        TextView view = screen.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /**
     * Sets the text directly, with no key events. A missing view makes the cast-and-call throw.
     */
    private static void type(View screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static CharSequence error(View screen, int id) {
        // Returns the error that validation set on the field, or null when none was set. Callers
        // call toString on it, so a missing error fails the test.
        return ((TextView) screen.findViewById(id)).getError();
    }

    private JsonObject serverUser(String token, String id) throws Exception {
        // Sends the access token as a query parameter and expects an object at the top level of
        // the response.
        return api("GET", "/users/" + id + "?access_token=" + token).getAsJsonObject();
    }

    @Test
    public void profileShowsAndSavesTheAddressAndPhoto() throws Exception {
        signIn("ana@example.com", "premium123");
        MainActivity main = startMain();
        click(main.findViewById(R.id.drawer_user_picture));
        View screen = main.findViewById(R.id.fragment_container);
        // The state is the last field to fill, so waiting on it means the profile has fully loaded
        // before the other fields are read.
        waitFor(() -> "Buenos Aires".equals(text(screen, R.id.profile_input_state)));
        assertEquals("Ana", text(screen, R.id.profile_input_name));
        assertEquals("ana@example.com", text(screen, R.id.profile_input_email));
        assertEquals("Argentina", text(screen, R.id.profile_input_address_country));
        assertEquals("La Plata", text(screen, R.id.profile_input_city));
        assertEquals("Usuario premium", text(screen, R.id.profile_subscription_type));
        // The premium account is offered neither subscribe nor upgrade, so both buttons must be
        // GONE.
        assertEquals(View.GONE, screen.findViewById(R.id.profile_btn_subscribe).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.profile_btn_upgrade).getVisibility());

        // The edit action puts the form into edit mode, which the save clicks below depend on.
        shadowOf(main).clickMenuItem(R.id.action_edit);
        // Required address fields left empty stop the save at the first of them.
        click(screen.findViewById(R.id.profile_btn_save));
        // Saving with the address fields empty reports the error on the address field.
        assertEquals("Campo obligatorio", error(screen, R.id.profile_input_address).toString());

        click(screen.findViewById(R.id.profile_input_address_country));
        // Item 1 of the country list is chosen, and states reload for it. The wait on the progress
        // view keeps the state picker from opening on the old list.
        chooseItem(1);
        waitFor(() -> screen.findViewById(R.id.profile_input_state_progress).getVisibility() == View.GONE);
        click(screen.findViewById(R.id.profile_input_state));
        chooseItem(0);
        // Item 0 of the reloaded list must be Jalisco, which proves the states belong to the newly
        // chosen country.
        assertEquals("Jalisco", text(screen, R.id.profile_input_state));
        type(screen, R.id.profile_input_city, "Guadalajara");
        type(screen, R.id.profile_input_address, "Av. Vallarta");
        type(screen, R.id.profile_input_address_number, "1500");
        type(screen, R.id.profile_input_zip_code, "44100");
        type(screen, R.id.profile_input_password, "123");
        click(screen.findViewById(R.id.profile_btn_save));
        // A three-character password is rejected with the minimum-length message. The field is
        // then cleared, and the next save succeeds with it empty.
        assertEquals("La contraseña debe tener al menos 6 caracteres", error(screen, R.id.profile_input_password).toString());
        type(screen, R.id.profile_input_password, "");
        click(screen.findViewById(R.id.profile_picture_image));
        // A gallery pick sets a new photo, which the server later stores under /files/.
        pickPhotoFromGallery(main);

        click(screen.findViewById(R.id.profile_btn_save));
        waitFor(() -> "Cambios guardados.".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful save the form leaves edit mode, which hides the save button.
        assertEquals(View.GONE, screen.findViewById(R.id.profile_btn_save).getVisibility());
        JsonObject ana = serverUser("token-ana", "1");
        // The server record shows the chosen country as code MX and state id 3, with the photo URL
        // under the server's /files/ path.
        assertEquals("MX", ana.get("address_country_code").getAsString());
        assertEquals(3, ana.get("state_id").getAsInt());
        assertEquals("Guadalajara", ana.get("city").getAsString());
        assertEquals("44100", ana.get("zip_code").getAsString());
        assertTrue(ana.get("img").getAsString().startsWith(server.url() + "/files/"));
        assertEquals("Guadalajara", UserManager.getInstance(app).getUser().getCity());
    }

    @Test
    public void lmgPlayProfileSavesPhoneCompanyAndJob() throws Exception {
        signIn("diego@example.com", "member123");
        MainActivity main = startMain();
        // The fragment is created directly with the signed-in user under the "user" argument,
        // instead of through the drawer.
        ProfileLMGPlayFragment profile = new ProfileLMGPlayFragment();
        Bundle args = new Bundle();
        args.putSerializable("user", UserManager.getInstance(app).getUser());
        profile.setArguments(args);
        main.changeFragment(profile, false);
        View screen = main.findViewById(R.id.fragment_container);
        // Loading is complete when the name is filled and the latest dialog exists but is no
        // longer showing.
        waitFor(() -> "Diego".equals(text(screen, R.id.profile_input_name)) && ShadowDialog.getLatestDialog() != null
                && !ShadowDialog.getLatestDialog().isShowing());
        // The company field is hidden until edit mode is on.
        assertEquals(View.GONE, screen.findViewById(R.id.signup_input_company).getVisibility());

        shadowOf(main).clickMenuItem(R.id.action_edit);
        type(screen, R.id.signup_input_phone, "+54 11 5555 0000");
        click(screen.findViewById(R.id.profile_btn_save));
        // A phone number alone is not enough; saving without a company reports the required-field
        // error on the company field.
        assertEquals("Campo obligatorio", error(screen, R.id.signup_input_company).toString());
        type(screen, R.id.signup_input_company, "Cable Norte");
        type(screen, R.id.signup_input_job, "Técnico");
        click(screen.findViewById(R.id.profile_btn_save));
        waitFor(() -> "Cambios guardados.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Cable Norte", text(screen, R.id.signup_input_company));
        // The server record must carry the phone, company and job title under its own field names.
        JsonObject diego = serverUser("token-diego", "3");
        assertEquals("+54 11 5555 0000", diego.get("phone").getAsString());
        assertEquals("Cable Norte", diego.get("company").getAsString());
        assertEquals("Técnico", diego.get("job_title").getAsString());
    }

    /** A subscription change while another user's profile shows keeps the signed-in user stored, on both profiles. */
    @Test
    public void anotherUsersProfileKeepsTheSignedInUser() throws Exception {
        signIn("diego@example.com", "member123");
        MainActivity main = startMain();
        // The signed-in member's token fetches the record of user 1, which Gson turns into a User
        // for the fragments' argument.
        User ana = new Gson().fromJson(serverUser("token-diego", "1"), User.class);
        // Both profile fragment types go through the same steps, each replacing the previous one
        // in the container.
        for (Fragment profile : new Fragment[]{new ProfileFragment(), new ProfileLMGPlayFragment()}) {
            Bundle args = new Bundle();
            args.putSerializable("user", ana);
            profile.setArguments(args);
            main.changeFragment(profile, false);
            View screen = main.findViewById(R.id.fragment_container);
            waitFor(() -> profile.isResumed() && "Ana".equals(text(screen, R.id.profile_input_name)));
            BusManager.getInstance().post(new SubscriptionChangedEvent());
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            // After the event is handled, UserManager must still hold user "3", the signed-in
            // account, and not the profile shown.
            assertEquals("3", UserManager.getInstance(app).getUser().getId());
        }
    }

    @Test
    public void monthlySubscriberSeesTheTermsAndCanUpgrade() throws Exception {
        signIn("diego@example.com", "member123");
        MainActivity main = startMain();
        click(main.findViewById(R.id.drawer_user_picture));
        View screen = main.findViewById(R.id.fragment_container);
        waitFor(() -> "Diego".equals(text(screen, R.id.profile_input_name)) && ShadowDialog.getLatestDialog() != null
                && !ShadowDialog.getLatestDialog().isShowing());
        // A monthly member is also labelled as premium.
        assertEquals("Usuario premium", text(screen, R.id.profile_subscription_type));

        click(screen.findViewById(R.id.profile_btn_info));
        // The info dialog shows the subscription_info text, and its close button dismisses it.
        assertEquals(app.getString(R.string.subscription_info), text(shownDialog().getWindow().getDecorView(), R.id.subscribe_terms_conditions));
        click(shownDialog().findViewById(R.id.subscribe_btn_close));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        click(screen.findViewById(R.id.profile_btn_upgrade));
        // Upgrading starts SubscribeActivity. Building that activity from the same intent leaves
        // the monthly plan enabled.
        Intent upgrade = shadowOf(main).getNextStartedActivity();
        assertEquals(SubscribeActivity.class.getName(), upgrade.getComponent().getClassName());
        SubscribeActivity plans = Robolectric.buildActivity(SubscribeActivity.class, upgrade).setup().get();
        assertTrue(plans.findViewById(R.id.subscribe_btn_monthly).isEnabled());
        // From the event dialog the monthly plan is offered but cannot be chosen.
        plans = Robolectric.buildActivity(SubscribeActivity.class,
                new Intent(app, SubscribeActivity.class).putExtra("isMonthlySubscriptionEnabled", false)).setup().get();
        // With isMonthlySubscriptionEnabled false, the monthly button is disabled and only the
        // annual one stays usable.
        assertFalse(plans.findViewById(R.id.subscribe_btn_monthly).isEnabled());
        assertTrue(plans.findViewById(R.id.subscribe_btn_annualy).isEnabled());
    }
}
