/*
 * Robolectric tests of the plate binding page against the backend replacement that BackendRule
 * resets before each test. The first test registers a new phone, reads the SMS code back from the
 * backend's log, and follows the started intent into the binding page in first-login mode. It then
 * types plates through the page's keyboard listener and checks the add button, the toast, the
 * account's plate and the plate list. The second test has an existing driver refused a plate,
 * skips, and then binds a plate from the yellow tab.
 */
package com.hikvision.park.user.vehicle.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hikvision.cloudpark.R;
import com.hikvision.park.common.api.bean.PlateInfo;
import com.hikvision.park.common.util.AccountManager;
import com.hikvision.park.loginregister.register.RegisterActivity;
import com.hikvision.park.user.vehicle.list.PlateListActivity;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import park.backend.BackendRule;
import park.backend.LoggedIn;

/** A first login binds a plate typed on the plate keyboard; the backend refuses a taken plate. */
@RunWith(RobolectricTestRunner.class)
public class PlateBindingTest {

    /**
     * Before each test the rule resets the backend, points the app at it and drops the
     * AccountManager and ParkRequestManager singletons, so no login carries over between tests.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * setup() takes the page through create, start and resume. Idling the main looper then runs
     * the work the page posted, so its views are ready when the test reads them.
     */
    private static PlateBindingActivity open(Intent intent) {
        PlateBindingActivity activity = Robolectric.buildActivity(PlateBindingActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Presses the keys of the plate keyboard, one per character. */
    private static void type(PlateBindingActivity activity, String plate) throws Exception {
        // KeyboardView's getter for its action listener is protected, so it is reached by
        // reflection. The test then drives the page's own key handling without touching the
        // keyboard's views.
        Method listener = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        listener.setAccessible(true);
        KeyboardView.OnKeyboardActionListener keys =
                (KeyboardView.OnKeyboardActionListener) listener.invoke(activity.findViewById(R.id.keyboard_view));
        // Each char is sent as its own key code with no keyCodes array, so the page must map raw
        // characters such as the province character to input.
        for (char c : plate.toCharArray()) {
            keys.onKey(c, null);
        }
    }

    @Test
    public void firstLoginAfterRegisteringBindsAPlateTypedOnTheKeyboard() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((TextView) register.findViewById(R.id.phone_et)).setText("13900000009");
        register.findViewById(R.id.verification_get_btn).performClick();
        // The code is taken from the backend log only after the send request has been answered.
        // Reading it earlier would give null.
        BackendRule.await(() -> backend.smsCode("13900000009") != null);
        ((TextView) register.findViewById(R.id.verification_code_et)).setText(backend.smsCode("13900000009"));
        ((TextView) register.findViewById(R.id.password_et)).setText("NewPass2020");
        register.findViewById(R.id.register_btn).performClick();
        // The register page finishes only after the backend answers, so the started intent is read
        // after this wait.
        BackendRule.await(register::isFinishing);
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(PlateBindingActivity.class.getName(), next.getComponent().getClassName());
        // The flag travels inside the "bundle" extra, not as a top-level extra.
        assertTrue(next.getBundleExtra("bundle").getBoolean("is_first_login"));
        PlateBindingActivity activity = open(next);
        Button add = activity.findViewById(R.id.add_btn);
        type(activity, "浙B1234");
        ((RadioGroup) activity.findViewById(R.id.plate_type_name_rg)).check(R.id.new_energy_plate_rb);
        ShadowLooper.idleMainLooper();
        assertEquals("", ((EditText) activity.findViewById(R.id.plate_num_et)).getText().toString());
        type(activity, "浙BD1234");
        // On the new-energy tab seven characters are not enough: "浙BD1234" leaves add disabled and
        // the eighth character enables it.
        assertFalse(add.isEnabled());
        type(activity, "5");
        assertTrue(add.isEnabled());

        add.performClick();
        BackendRule.await(activity::isFinishing);
        // A successful bind finishes the page and shows the success toast. The account then counts
        // as logged in and carries the bound plate.
        assertEquals(activity.getString(R.string.plate_bind_success), ShadowToast.getTextOfLatestToast());
        AccountManager account = AccountManager.getInstance(activity);
        assertTrue(account.isLoggedIn());
        assertEquals("浙BD12345", account.getUserInfo().getPlateNo());

        PlateListActivity list = Robolectric.buildActivity(PlateListActivity.class).setup().get();
        RecyclerView plates = list.findViewById(R.id.plate_list_recycler_view);
        BackendRule.await(() -> plates.getAdapter() != null);
        // The adapter's data is read directly, so the single entry must be the plate just bound.
        List<?> listed = ((BaseQuickAdapter<?, ?>) plates.getAdapter()).getData();
        assertEquals("浙BD12345", ((PlateInfo) listed.get(0)).getPlateNo());
        assertEquals(1, listed.size());
    }

    @Test
    public void plateOfAnotherDriverIsRefusedWithTheBackendsMessage() throws Exception {
        // LoggedIn drives the real login page. The page opened next is given is_first_login
        // itself.
        LoggedIn.as("13800000002", "Driver2020");
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_first_login", true);
        PlateBindingActivity activity = open(new Intent(RuntimeEnvironment.getApplication(),
                PlateBindingActivity.class).putExtra("bundle", bundle));
        type(activity, "浙A12345");
        activity.findViewById(R.id.add_btn).performClick();
        // The backend's refusal message is shown as the toast unchanged, so the wait compares the
        // literal text.
        BackendRule.await(() -> "该车牌已被其他账号绑定".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // A refused first-login binding keeps the page open and leaves the account not logged in.
        assertFalse(AccountManager.getInstance(activity).isLoggedIn());
        // Skip finishes the page even though no plate was bound.
        shadowOf(activity).clickMenuItem(R.id.skip);
        assertTrue(activity.isFinishing());

        // each colour's tab binds a plate of its colour
        PlateBindingActivity yellow = open(new Intent(RuntimeEnvironment.getApplication(), PlateBindingActivity.class));
        ((RadioGroup) yellow.findViewById(R.id.plate_type_name_rg)).check(R.id.yellow_plate_rb);
        ShadowLooper.idleMainLooper();
        type(yellow, "鲁Q55667");
        yellow.findViewById(R.id.add_btn).performClick();
        BackendRule.await(yellow::isFinishing);
        // No bundle is passed here, so the page is not in first-login mode. The backend record
        // shows that the yellow tab sends plateColor 2.
        assertEquals(2, backend.backend().store().find("plates", "plateNo", "鲁Q55667").get("plateColor").getAsInt());
    }
}
