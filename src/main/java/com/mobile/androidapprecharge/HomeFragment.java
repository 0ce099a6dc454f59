/*
 * Drives the home screen: it first shows recharge totals and news cached in the "MyPrefs"
 * preferences, then refreshes them over the network. refreshData sends two requests. The
 * login.aspx reply goes through parseResult2, which writes values back into the preferences, and
 * the callback then redraws the totals, balance, drawer header, news, WhatsApp icon and image
 * slider from them. The lastrecharges.aspx reply goes through parseResult, which builds GridItem13
 * rows for a horizontal RecyclerView. The preferences are the hand-off between parsing and
 * display, and the slider's urls, dots and timer are shared by loadslider, its page listener and
 * SliderTimer.
 */
package com.mobile.androidapprecharge;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class HomeFragment extends Fragment {
    private final static String TAG = HomeFragment.class.getSimpleName();
    /**
     * Rebuilt by parseResult on every lastrecharges reply and passed straight to a new
     * DataAdapter.
     */
    private ArrayList<GridItem13> mGridData;
    SharedPreferences   SharedPrefs;
    /**
     * Holds the slider image URLs. loadslider replaces it with one entry per slider element, and
     * SliderTimer wraps back to page 0 at urls.length - 1.
     */
    String[] urls = new String[1];
    private ProgressBar mProgressBar,mProgressBar2;
    TextView bttnSuccess,bttnFailure,bttnPending,bttnRefund,tvNews;
    View rootView,v;
    TextView tvName,tvSubtitle,tvBalance,tvtext2;
    TextView bttnSucess1,bttnFailure1,bttnPending1,bttnRefund1;
    ImageView imgWhats;
    private static int splashTimeOut = 9000;

    RecyclerView recyclerView;
    ViewPager viewPager;
    LinearLayout sliderDotspanel;
    /**
     * Equals the number of slider elements and the length of dots; the page listener loops up to
     * this bound.
     */
    private int dotscount;
    /**
     * Stays -1 until loadslider has parsed the stored reply at least once.
     */
    int slidercount=-1;
    private ImageView[] dots;
    /**
     * Only one slider timer exists at a time: it is cancelled before loadslider replaces it and
     * again in onDestroyView.
     */
    private Timer timer;
    String strbalance="", strusertype="", email="", strname="", fail="", success="", pending="", refund="";

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.home_fragment, container, false);

         // The view lookups and text set below read this preferences file. Missing keys come back
         // as null, because every getString here passes null as the default.
         SharedPrefs = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        viewPager = rootView.findViewById(R.id.viewPager);
        sliderDotspanel = rootView.findViewById(R.id.SliderDots);
        // imgWhats, tvBalance and the navigation header are looked up in the host activity's
        // layout, not in rootView, so that activity must contain these ids.
        imgWhats = getActivity().findViewById(R.id.imgWhatsapp);

        FloatingActionButton fab = rootView.findViewById(R.id.fab);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                refreshData();
            }
        });

        tvBalance=getActivity().findViewById(R.id.tvBalance);
        NavigationView navigationView = getActivity(). findViewById(R.id.nav_view);
        View header=navigationView.getHeaderView(0);
        tvName = header.findViewById(R.id.tvName);
        tvSubtitle = header.findViewById(R.id.tvSubtitle);


        LayoutInflater vi = (LayoutInflater)getActivity(). getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so this view is not attached to any layout by this code.
        v = vi.inflate(R.layout.custom_imageview, null);


        bttnSuccess = rootView.findViewById(R.id.bttnSuccess);
        bttnFailure = rootView.findViewById(R.id.bttnFailure);
        bttnPending = rootView.findViewById(R.id.bttnPending);
        bttnRefund = rootView.findViewById(R.id.bttnRefund);

        // Cached totals are shown before any network reply arrives. If a key is missing, string
        // concatenation turns the null into the text "null", for example "₹ null".
        bttnSuccess.setText(Html.fromHtml("\u20b9 " + SharedPrefs.getString("success", null) + "</font>"));
        bttnFailure.setText(Html.fromHtml("\u20b9 " + SharedPrefs.getString("fail",null) +"</font>"));
        bttnPending.setText(Html.fromHtml("\u20b9 " + SharedPrefs.getString("pending", null) +"</font>"));
        bttnRefund.setText(Html.fromHtml("\u20b9 " + SharedPrefs.getString("refund", null) +"</font>"));


        tvNews = rootView.findViewById(R.id.tvNews);
        // Color.parseColor needs a colour string such as "#RRGGBB", so this relies on an earlier
        // login reply having stored "color".
        tvNews.setTextColor(Color.parseColor(SharedPrefs.getString("color", null)));
        tvNews.setText(SharedPrefs.getString("news", null));
        // The selected state is what lets a marquee-ellipsized TextView scroll its text.
        tvNews.setSelected(true);


        mProgressBar = rootView.findViewById(R.id.progressBar);
        mProgressBar2 = rootView.findViewById(R.id.progressBar2);



        // Both calls build WebService requests, and this code does not fix which reply is handled
        // first.
        refreshData();
        getAPI();


        return  rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops further slider ticks once the view is gone. SliderTimer also checks
        // isVisible for ticks that are already queued.
        if (timer != null)
            timer.cancel();
    }
    private void getAPI() {

        try {

            // Both credentials are URL-encoded from preferences. If either is missing,
            // URLEncoder.encode throws, the catch below only prints the trace, and no request is
            // made.
            String FEED_URL = clsVariables.DomailUrl(getContext()) + "getusertype.aspx?UserName=" + URLEncoder.encode(SharedPrefs.getString("Username", null), "UTF-8") + "&Password=" + URLEncoder.encode(SharedPrefs.getString("Password", null), "UTF-8") + "&gettype=api";
            // The regex masks the password before logging, so "Password=abc&gettype=api" prints as
            // "Password=*&gettype=api".
            System.out.println("" + FEED_URL.replaceAll("Password=[^&]*", "Password=*"));
            WebService webService = new WebService(getActivity(), FEED_URL, new OnTaskDoneListener() {
                @Override
                public void onTaskDone(String responseData) {
                    final SharedPreferences.Editor editor = SharedPrefs.edit();

                    // The raw reply is kept under "APIData" for other screens to read. onError
                    // leaves any earlier value in place.
                    editor.putString("APIData", responseData);
                    editor.commit();

                }
                @Override
                public void onError() {

                }
            });
            webService.execute();}
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Reads the login reply that parseResult2 stored under "images", collects the sliderimage
     * value of each slider element, and then rebuilds the pager, the dot indicators and the
     * auto-advance timer.
     */
    private void loadslider() {
        try {
            XMLParser parser = new XMLParser();

            Document doc = parser.getDomElement(SharedPrefs.getString("images", null));

            NodeList images = doc.getElementsByTagName("slider");

            // The array is sized to the exact element count, which keeps urls, dots and dotscount
            // the same length.
            urls=new String[images.getLength()];
            slidercount=images.getLength();

            for (int i = 0; i < images.getLength(); i++) {
                Element e = (Element) images.item(i);
                String image = parser.getValue(e, "sliderimage");

                urls[i]=image;
            }
            System.out.println("slidercount: "  + slidercount);
            // With zero slider elements, the pager and dots are hidden and no timer is started.
            if(slidercount>0) {
                viewPager.setVisibility(View.VISIBLE);
                sliderDotspanel.setVisibility(View.VISIBLE);
                // Every refresh (including the fab) can call this method again, so dots left from
                // the previous build are removed before new ones are added.
                if(sliderDotspanel.getChildCount()>0)
                    sliderDotspanel.removeAllViews();

                ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getActivity(), urls);
                viewPager.setAdapter(viewPagerAdapter);


                dotscount = images.getLength();
                dots = new ImageView[dotscount];

                for (int j = 0; j < dotscount; j++) {
                    dots[j] = new ImageView(getActivity());
                    dots[j].setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.non_active_dot));

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(8, 0, 8, 0);
                    sliderDotspanel.addView(dots[j], params);

                }
                // The first dot is marked active to match page 0 of the new adapter.
                dots[0].setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.active_dot));

                // Clearing first stops listeners from earlier refreshes from piling up and
                // repainting old dot arrays.
                viewPager.clearOnPageChangeListeners();
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {

                        // Every dot is reset and then only the selected one is highlighted.
                        // position stays inside dots because the adapter and dots are both built
                        // from the same count.
                        for (int j = 0; j < dotscount; j++) {
                            dots[j].setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.non_active_dot));
                        }

                        dots[position].setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.active_dot));


                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });

                if (timer != null)
                    timer.cancel();
                timer = new Timer();
                // The first advance comes after 4 seconds and then every 6 seconds, running on the
                // Timer's own background thread.
                timer.scheduleAtFixedRate(new  SliderTimer(),4000,6000);
            }
            else
            {
                viewPager.setVisibility(View.GONE);
                sliderDotspanel.setVisibility(View.GONE);
            }

        }
        catch (Exception ex)
        {ex.printStackTrace();}
    }


    /**
     * Timer task that moves the slider forward one page per tick.
     */
    private class SliderTimer extends TimerTask {

        @Override
        public void run() {
            // Ticks are skipped while the fragment is hidden or detached, so getActivity is only
            // used while it is visible.
            if(!isVisible())
                return;

            // ViewPager must be changed on the UI thread, so the page move is posted there.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // For example, with 3 images and current page 2, the test 2 < 2 fails and the
                    // pager wraps to page 0.
                    if(viewPager.getCurrentItem()<urls.length-1){
                        viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
                    }else {
                        viewPager.setCurrentItem(0);
                    }
                }
            });

        }
    }

    /**
     * Sends the login request, which refreshes the account summary and the slider, and the
     * last-recharges request, which fills the list, and shows mProgressBar2 while the login
     * request runs.
     */
    private  void refreshData()
    {
        try {


            String FEED_URL = clsVariables.DomailUrl(getContext()) + "login.aspx?UserName=" + URLEncoder.encode(SharedPrefs.getString("Username", null), "UTF-8") + "&Password=" + URLEncoder.encode(SharedPrefs.getString("Password", null), "UTF-8") + "&SerialNoUpdate=false";
            System.out.println("OUTPUT:..............." + FEED_URL.replaceAll("Password=[^&]*", "Password=*"));
            WebService webService = new WebService(getActivity(), FEED_URL, new OnTaskDoneListener() {
                @Override
                public void onTaskDone(String responseData) {
                    // showError ends as 1 only when "color" exists after parsing. A non-Success
                    // reply makes parseResult2 clear all preferences, so contains("color") is
                    // false and the failure toast shows instead.
                    Integer showError = 0;
                    parseResult2(responseData);

                    if (showError == 0 && SharedPrefs.contains("color")) {
                        showError = 1;
                    }


                    if (showError == 1) {
                        bttnSuccess.setText(Html.fromHtml("<font color='#007239'>\u20b9 " + SharedPrefs.getString("success", null) + "</font>"));
                        bttnFailure.setText(Html.fromHtml("<font color='red'>\u20b9 " + SharedPrefs.getString("fail", null) + "</font>"));
                        bttnPending.setText(Html.fromHtml("<font color='#0077CC'>\u20b9 " + SharedPrefs.getString("pending", null) + "</font>"));
                        bttnRefund.setText(Html.fromHtml("<font color='purple'>\u20b9 " + SharedPrefs.getString("refund", null) + "</font>"));
                        // Balance, Name and Email were just stored by parseResult2, because its
                        // commit is synchronous.
                        tvBalance.setText(SharedPrefs.getString("Balance", null));
                        tvName.setText(SharedPrefs.getString("Name", null));
                        tvSubtitle.setText(SharedPrefs.getString("Email", null));

                        tvNews.setTextColor(Color.parseColor(SharedPrefs.getString("color", null)));
                        tvNews.setText(SharedPrefs.getString("news", null));
                        tvNews.setSelected(true);
                        // The WhatsApp icon is shown only for a stored value that is non-null and
                        // non-empty.
                        if(SharedPrefs.getString("whatsapp", null) != null && !SharedPrefs.getString("whatsapp", null).equals(""))
                            imgWhats.setVisibility(View.VISIBLE);
                        else
                            imgWhats.setVisibility(View.GONE);

                        // The slider is rebuilt from the reply that parseResult2 just stored under
                        // "images".
                        loadslider();

                    } else {
                        Toast.makeText(getActivity(), "Failed to fetch data!", Toast.LENGTH_SHORT).show();
                    }
                    // The spinner is hidden on both branches, and onError hides it too.
                    mProgressBar2.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    Toast.makeText(getActivity(), "Failed to fetch data!", Toast.LENGTH_SHORT).show();
                    mProgressBar2.setVisibility(View.GONE);
                }
            });
            webService.execute();
            // Both onTaskDone and onError hide this spinner again.
            mProgressBar2.setVisibility(View.VISIBLE);


            // initViews runs before the second request so that recyclerView exists when its
            // callback sets the adapter.
            initViews();

            String FEED_URL1 = clsVariables.DomailUrl(getContext()) + "lastrecharges.aspx?UserName=" + URLEncoder.encode(SharedPrefs.getString("Username", null), "UTF-8") + "&Password=" + URLEncoder.encode(SharedPrefs.getString("Password", null), "UTF-8");
            System.out.println("OUTPUT:..............." + FEED_URL1.replaceAll("Password=[^&]*", "Password=*"));
            WebService webService1 = new WebService(getActivity(), FEED_URL1, new OnTaskDoneListener() {
                @Override
                public void onTaskDone(String responseData) {
                    Integer showError = 0;
                    parseResult(responseData);

                    // showError is set to 1 right here, so every reply reaches the adapter branch,
                    // even when mGridData is empty.
                    if (showError == 0) {
                        showError = 1;
                    }


                    if (showError == 1) {

                        // A new adapter replaces the old one on each refresh, using the list that
                        // parseResult just rebuilt.
                        DataAdapter mAdapter = new DataAdapter(getActivity(), mGridData);
                        recyclerView.setAdapter(mAdapter);

                    } else {
                        Toast.makeText(getActivity(), responseData, Toast.LENGTH_SHORT).show();
                    }
                    mProgressBar.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    mProgressBar.setVisibility(View.GONE);
                }
            });
            webService1.execute();

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    /**
     * Sets up the recent-recharge list to scroll horizontally, in normal item order.
     */
    private void initViews() {

        recyclerView = rootView.findViewById(R.id.card_recycler_view);

        LinearLayoutManager layoutManager
                = new LinearLayoutManager(
                getActivity(),
                LinearLayoutManager
                        .HORIZONTAL,
                false);
        recyclerView.setLayoutManager(layoutManager);

        // This tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // extra layout passes.
        recyclerView.setHasFixedSize(true);

    }
    /**
     * Turns a lastrecharges XML reply into GridItem13 rows, one for each Recharge element. Parse
     * errors are printed and leave the list holding whatever was added before the failure.
     */
    private void parseResult(String result) {
        try {
            System.out.println(result);

            // A fresh list per reply keeps rows from piling up across refreshes.
            mGridData = new ArrayList<>();



            String Logo = "", Service= "", Id= "", Operator= "", Number= "", Cost= "",Amount= "",Status= "",User= "",Date= "",OperatorRef= "";



            try {


                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();


                Document doc = builder.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
                // normalize merges adjacent text nodes, so getValue's first child holds the whole
                // text of an element.
                doc.getDocumentElement().normalize();

                // Every Recharge element in the document is matched, at any depth.
                NodeList listOfPersons = doc.getElementsByTagName("Recharge");

                if (listOfPersons.getLength() > 0) {


                    for (int s = 0; s < listOfPersons.getLength(); s++) {

                        Node firstPersonNode = listOfPersons.item(s);
                        // Only element nodes are cast. getElementsByTagName returns elements, so
                        // this check passes for each item.
                        if (firstPersonNode.getNodeType() == Node.ELEMENT_NODE) {

                            Element firstPersonElement = (Element) firstPersonNode;

                            GridItem13 item = new GridItem13();
                            // getValue throws if a tag is missing. That aborts the loop, and the
                            // rows already added are kept.
                            Logo        = getValue("Logo", firstPersonElement);
                            Service = getValue("Service", firstPersonElement);
                            Id      = getValue("Id", firstPersonElement);
                            Operator = getValue("Operator", firstPersonElement);
                            Number  = getValue("Number", firstPersonElement);
                            Cost    = getValue("Cost", firstPersonElement);
                            Amount  = getValue("Amount", firstPersonElement);
                            Status = getValue("Status", firstPersonElement);
                            User    = getValue("User", firstPersonElement);
                            Date    = getValue("Date", firstPersonElement);
                            OperatorRef = getValue("OperatorRef", firstPersonElement);


                            item.setServicetype(Service);
                            item.setImage(Logo);
                            item.setRechargeid(Id);
                            item.setOpname(Operator);
                            item.setNumber(Number);
                            item.setCost(Cost);
                            item.setAmount(Amount);
                            item.setStatus(Status);
                            item.setRechargedate(Date);
                            item.setOperatorid(OperatorRef);
                            mGridData.add(item);

                        }
                    }

                }
                else {
                    // With no Recharge elements the list stays empty and the adapter shows
                    // nothing.
                    Toast.makeText(getActivity(), "No record(s) found", Toast.LENGTH_LONG).show();
                }
            }
            catch (Exception ex){
                ex.printStackTrace();
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Reads the first data element of a login reply. On status "Success" it stores the account
     * fields in preferences, opening the OTP screen first if one is requested. On any other status
     * it clears preferences and opens Login.
     */
    private void parseResult2(String result) {
        try {
            System.out.println(result);


            String strstatus ="", strmessage= "";

            try{
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();

                Document doc = builder.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
                doc.getDocumentElement().normalize();
                NodeList listOfPersons = doc.getElementsByTagName("data");
                // A reply with no data element changes nothing, and the caller then decides from
                // whether "color" is already stored.
                if (listOfPersons.getLength() > 0) {

                    Node firstPersonNode = listOfPersons.item(0);
                    Element firstPersonElement = (Element) firstPersonNode;

                    strstatus = getValue("status", firstPersonElement);
                    strmessage = getValue("message", firstPersonElement);

                    // The comparison is exact and case-sensitive, so "success" takes the logout
                    // branch.
                    if (strstatus.equals("Success")) {
                        String askotp = getValue("askotp",firstPersonElement);

                        // The OTP screen gets the code, the raw reply and the stored credentials,
                        // and this activity is finished. Execution still continues below, so the
                        // fields are stored either way.
                        if (askotp.equals("yes")) {
                            String otp = getValue("otp",firstPersonElement);
                            Intent i = new Intent(getActivity(), OtpClass.class);
                            i.putExtra("otp", otp);
                            i.putExtra("responseMobile", result);
                            i.putExtra("Remember", SharedPrefs.getString("Remember", null));
                            i.putExtra("Username", SharedPrefs.getString("Username", null));
                            i.putExtra("Password", SharedPrefs.getString("Password", null));

                            Toast.makeText(getActivity(), strmessage, Toast.LENGTH_SHORT).show();
                            startActivity(i);
                            getActivity().finish();
                        }
                        String strbalance = getValue("balance", firstPersonElement);
                        String strusertype = getValue("usertype", firstPersonElement);
                        String email = getValue("email", firstPersonElement);
                        String strname = getValue("name", firstPersonElement);
                        // The reply tags f, s, p and r are stored under the keys fail, success,
                        // pending and refund, which the total buttons read.
                        String fail = getValue("f", firstPersonElement);
                        String success = getValue("s", firstPersonElement);
                        String pending = getValue("p", firstPersonElement);
                        String refund = getValue("r", firstPersonElement);

                        String minret = getValue("MinRet", firstPersonElement);
                        String maxret = getValue("MaxRet", firstPersonElement);
                        String mindist = getValue("MinDist", firstPersonElement);
                        String maxdist = getValue("MaxDist", firstPersonElement);
                        String minsd = getValue("MinSd", firstPersonElement);
                        String maxsd = getValue("MaxSd", firstPersonElement);
                        String minapi = getValue("MinAPIUser", firstPersonElement);
                        String maxapi = getValue("MaxAPIUser", firstPersonElement);
                        String minuser = getValue("MinUser", firstPersonElement);
                        String maxuser = getValue("MaxUser", firstPersonElement);
                        String enablegateway = getValue("EnableGateway", firstPersonElement);
                        String whatsapp = getValue("whatsapp", firstPersonElement);
                        String color = getValue("color", firstPersonElement);
                        String news = getValue("news", firstPersonElement);
                        String PINStatus = getValue("PINStatus", firstPersonElement);

                        final SharedPreferences.Editor editor = SharedPrefs.edit();

                        editor.putString("fail", fail);
                        editor.putString("success", success);
                        editor.putString("pending", pending);
                        editor.putString("refund", refund);

                        editor.putString("EnableGateway", enablegateway);
                        editor.putString("color", color);
                        editor.putString("news", news);

                        // The whole reply is stored so that loadslider can find the slider
                        // elements inside it later.
                        editor.putString("images", result);

                        editor.putString("MinRet", minret);
                        editor.putString("MaxRet", maxret);
                        editor.putString("MinDist", mindist);
                        editor.putString("MaxDist", maxdist);
                        editor.putString("MinSd", minsd);
                        editor.putString("MaxSd", maxsd);
                        editor.putString("MinAPIUser", minapi);
                        editor.putString("MaxAPIUser", maxapi);
                        editor.putString("MinUser", minuser);
                        editor.putString("MaxUser", maxuser);
                        editor.putString("whatsapp", whatsapp);
                        // The PINStatus tag is stored under the different key "pinsecurity".
                        editor.putString("pinsecurity",PINStatus);
                        editor.putString("Balance", strbalance);
                        editor.putString("Name", strname);
                        editor.putString("Email", email);
                        editor.putString("Usertype", strusertype);
                        // commit writes synchronously, so the caller's contains("color") check
                        // right after parseResult2 sees these values.
                        editor.commit();

                    } else {
                        // This local shadows the field but opens the same "MyPrefs" file. Clearing
                        // it removes the stored credentials as well as the cached data.
                        SharedPreferences SharedPrefs = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

                        SharedPrefs.edit().clear().commit();
                        Toast.makeText(getActivity(), "Logout successfully", Toast.LENGTH_LONG).show();

                        Intent intent = new Intent(getActivity(), Login.class);
                        // Login is started with request code 2000, so the result comes back to
                        // this fragment's onActivityResult.
                        startActivityForResult(intent, 2000);
                    }
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }

    }


    /**
     * Returns the text of the first descendant element named tag. For example,
     * <status>Success</status> gives "Success", and an empty <news/> gives "". If no such element
     * exists, item(0) is null and the call throws, and the caller's catch ends that parse.
     */
    private static String getValue(String tag, Element element) {
        NodeList nodes = element.getElementsByTagName(tag).item(0).getChildNodes();
        Node node = nodes.item(0);
        String val = "";
        if (node != null)
            val = nodes.item(0).getNodeValue();
        return val;
    }
}
