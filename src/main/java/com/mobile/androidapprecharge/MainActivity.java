/*
 * Hosts the main screen around a navigation drawer whose items either swap a fragment into
 * frame_container (home, recharge) or start a separate activity (commission, history, bank
 * details). onCreate links the drawer toggle to the action bar, registers this activity as the
 * menu listener and opens on HomeFragment. A WhatsApp icon opens a chat with the number stored
 * under "whatsapp" in the MyPrefs preferences.
 */
package com.mobile.androidapprecharge;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    DrawerLayout drawer;
    ActionBarDrawerToggle toggle;
    SharedPreferences SharedPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The preferences are read only by the WhatsApp click, so a number that was never stored
        // leaves the phone parameter empty.
        SharedPrefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        drawer = findViewById(R.id.drawer_layout);
        toggle = new ActionBarDrawerToggle(this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Called after the listener is added and the home button is enabled, so the toggle icon
        // matches whether the drawer is open or closed.
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        ImageView imgWhatsapp = findViewById(R.id.imgWhatsapp);
        imgWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + SharedPrefs.getString("whatsapp", ""))));
            }
        });
        // Runs on every onCreate, including after recreation, replacing whatever fragment the
        // container held.
        showFragment(new HomeFragment());
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_home) {
            showFragment(new HomeFragment());
        } else if (id == R.id.nav_recharge) {
            showFragment(new RechargeFragment());
        } else if (id == R.id.nav_commission) {
            startActivity(new Intent(this, Comm2.class));
        } else if (id == R.id.nav_history) {
            startActivity(new Intent(this, Rechargehistory.class));
        } else if (id == R.id.nav_bank) {
            startActivity(new Intent(this, BankDetalisList.class));
        }
        // Runs for every item, even ids matched by no branch above, and returning true marks the
        // tapped item as selected.
        drawer.closeDrawers();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle takes home-button taps to open or close the drawer, and any other item falls
        // through to the default handling.
        return toggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }
}
