/*
 * Lets the user create a new trip or edit an existing one, keeping the mTrip model in step with
 * the form. onCreate reads the injected arguments and splits any start time into separate date and
 * time fields. onCreateView binds the views, attaches listeners that write each change back into
 * mTrip, and preloads the controls from it. Date, time, city, seat and price changes funnel into
 * updateTripAbout, which refreshes mTrip through updateVariables and, for new trips, rebuilds the
 * share text. Submit validates with updateVariables(true), then creates the trip when it has no id
 * or updates it otherwise.
 */
package com.zalvolio.profiles;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler;
import com.zalvolio.R;
import com.zalvolio.eventbus.TripChangedEvent;
import com.zalvolio.models.City;
import com.zalvolio.models.Trip;
import com.zalvolio.network.RestClient;
import com.zalvolio.profiles.passenger.PassengerActivity;
import com.zalvolio.utils.AnalyticsUtils;
import com.zalvolio.utils.CityUtils;
import com.zalvolio.utils.DateUtils;
import com.zalvolio.utils.JsonUtils;
import com.zalvolio.utils.PrefsUtils;
import com.zalvolio.utils.Utils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EditTripFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    private static Gson sGson = JsonUtils.getGson();
    /**
     * Highest count offered in the seats spinner; the list runs from 1 to this value, with 0 put
     * in front for existing trips.
     */
    private static final int MAX_OFFERED_SEATS = 4;
    private static final int TRIP_START_TYPE = 0;
    private static final int TRIP_END_TYPE = 1;
    private static final int TRIP_DATE = 0;
    private static final int DEFAULT_OFFERED_SEATS = 3;
    private static final String TRACKER_SCREEN_NAME = "Edit trip screen";

    /**
     * Trip being edited, filled from the arguments by FragmentArgs.inject in onCreate. It must be
     * non-null, since onCreateView and the listeners dereference it without checks. A null id
     * marks a trip the server has not stored yet.
     */
    @Arg(bundler = ParcelerArgsBundler.class)
    Trip mTrip;
    /**
     * Optional position passed by the caller; when present, a successful update posts a
     * TripChangedEvent carrying it.
     */
    @Arg(required = false)
    Integer mIndex = null;
    /**
     * Date and time parts chosen so far, all null until a start time comes from the trip or a
     * picker. The month is zero-based, as in Calendar.
     */
    private Integer mYear = null;
    private Integer mMonth = null;
    private Integer mDay = null;
    private Integer mStartH = null;
    private Integer mStartM = null;
    /**
     * False while onCreateView wires up the views. Text watchers fired by setText during setup
     * reach updateVariables, and this flag makes it return false without reading half-filled
     * controls.
     */
    private boolean mInitFinished;

    @Bind(R.id.trip_start_time) TextView mStartTimeView;
    @Bind(R.id.trip_date) TextView mDateView;
    @Bind(R.id.from_city_spinner) Spinner mFromCity;
    @Bind(R.id.to_city_spinner) Spinner mToCity;
    @Bind(R.id.seats_count_spinner) Spinner mSeats;
    @Bind(R.id.trip_price) EditText mPrice;
    @Bind(R.id.trip_about) EditText mAbout;
    @Bind(R.id.copy_to_clipboard_button) Button mCopyToClipboard;
    @Bind(R.id.trip_submit) Button mSubmit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills mTrip and mIndex from the arguments bundle; it must run before the start time is
        // read below.
        FragmentArgs.inject(this);

        // Splitting the stored start time here lets updateVariables see a date and time even if
        // the user never opens the pickers.
        if (mTrip != null && mTrip.startTime != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(mTrip.startTime);
            mYear = cal.get(Calendar.YEAR);
            mMonth = cal.get(Calendar.MONTH);
            mDay = cal.get(Calendar.DAY_OF_MONTH);
            mStartH = cal.get(Calendar.HOUR_OF_DAY);
            mStartM = cal.get(Calendar.MINUTE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtils.trackScreen(mTracker, TRACKER_SCREEN_NAME);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_trip, container, false);
        // Assigns the bound fields; every listener below relies on them, so this has to come
        // first.
        ButterKnife.bind(this, view);

        // Reset on each call, because onCreateView runs again whenever the view is recreated.
        mInitFinished = false;

        final List<City> cities = CityUtils.getCities();

        // Both city spinners share one city list, so a position means the same city in either
        // spinner.
        SpinnerAdapter adapter = new ArrayAdapter<City>(getActivity(), android.R.layout.simple_list_item_1, android.R.id.text1, cities);
        mFromCity.setAdapter(adapter);
        mFromCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the City object and its id in step, then refills the remembered price for
                // the new pair and rebuilds the share text.
                mTrip.fromCity = (City) mFromCity.getSelectedItem();
                mTrip.fromCityId = mTrip.fromCity.id;
                updateTripPrice();
                updateTripAbout();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Preselects the trip's city by its position in the list; the selection also fires the
        // listener above.
        if (mTrip != null && mTrip.fromCityId != null) {
            mFromCity.setSelection(cities.indexOf(CityUtils.getCityById(mTrip.fromCityId)));
        }

        adapter = new ArrayAdapter<City>(getActivity(), android.R.layout.simple_list_item_1, android.R.id.text1, cities) {
        };
        mToCity.setAdapter(adapter);
        mToCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mTrip.toCity = (City) mToCity.getSelectedItem();
                mTrip.toCityId = mTrip.toCity.id;
                updateTripPrice();
                updateTripAbout();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        if (mTrip != null && mTrip.toCityId != null) {
            mToCity.setSelection(cities.indexOf(CityUtils.getCityById(mTrip.toCityId)));
        }

        // The picker opens on the trip's current date, or on today when no start time is set yet;
        // the choice comes back through onDateSet.
        mDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                if (mTrip.startTime != null) {
                    cal.setTime(mTrip.startTime);
                }
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                        EditTripFragment.this,
                        cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH),
                        cal.get(Calendar.DAY_OF_MONTH)
                );
                datePickerDialog.show(getActivity().getFragmentManager(), "DatePickerDialog");
            }
        });

        // Opens a 24-hour time picker seeded from the trip's time or the current time; the result
        // arrives in onTimeSet.
        mStartTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                if (mTrip.startTime != null) {
                    cal.setTime(mTrip.startTime);
                }
                TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(
                        EditTripFragment.this,
                        cal.get(Calendar.HOUR_OF_DAY),
                        cal.get(Calendar.MINUTE),
                        true
                );
                timePickerDialog.show(getActivity().getFragmentManager(), "DatePickerDialog");
            }
        });
        // Calls the picker callbacks directly with a null view, which writes the existing date and
        // time into the text views and fields.
        if (mTrip.startTime != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(mTrip.startTime);
            onDateSet(null, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            onTimeSet(null, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), 0);
        }

        List<Integer> seats = new ArrayList<>();
        // Zero seats is offered only for a trip that already has an id; a new trip gets 1 to
        // MAX_OFFERED_SEATS.
        if (mTrip.id != null) {
            //show zero seats for existing trip option
            seats.add(0);
        }
        for (int i = 1; i <= MAX_OFFERED_SEATS; i++) {
            seats.add(i);
        }
        adapter = new ArrayAdapter<Integer>(getActivity(), android.R.layout.simple_list_item_1, android.R.id.text1, seats);
        mSeats.setAdapter(adapter);
        mSeats.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // updateTripAbout runs first because its updateVariables call writes the chosen
                // count into mTrip.seats. For new trips that count is then remembered as the
                // default for the next trip.
                updateTripAbout();
                if (mTrip.id == null) {
                    PrefsUtils.setLastSeatsCount(mTrip.seats);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // A trip without seatsLeft takes the last remembered count. In the 1-first list of a new
        // trip, a count of 3 sits at position 2, hence the minus one.
        if (mTrip.seatsLeft == null) {
            mSeats.setSelection(PrefsUtils.getLastSeatsCount() - 1);
        } else {
            // The count's own position, in the 0-first list of existing trips or the 1-first one
            // of new trips.
            mSeats.setSelection(seats.indexOf(mTrip.seatsLeft));
        }

        mPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty or non-numeric text makes the BigDecimal constructor throw, which leaves
                // price null. The result, null included, is saved as the last price for the
                // current city pair, where updateTripPrice can offer it next time.
                try {
                    mTrip.price = new BigDecimal(mPrice.getText().toString());
                } catch (NumberFormatException e) {
                    mTrip.price = null;
                }
                CityUtils.setLastPrice(mTrip.fromCity, mTrip.toCity, mTrip.price);

                updateTripAbout();
            }
        });
        if (mTrip.price != null) {
            // Shows the price rounded half-up to two places without trailing zeros: 12.345 shows
            // as 12.35 and 12.50 as 12.5. A price of 10.00 shows as 10, because toPlainString
            // avoids the 1E+1 form that stripTrailingZeros produces.
            mPrice.setText(mTrip.price.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString());
        }

        mAbout.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps mTrip.about in step with every edit, including text set by
                // updateTripAbout.
                mTrip.about = mAbout.getText().toString();
            }
        });
        if (mTrip.about != null) {
            mAbout.setText(mTrip.about);
        }

        mCopyToClipboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyMessageToClipboard();
            }
        });

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless updateVariables passes, and that call also writes the
                // final start time, seats and price into mTrip.
                if (updateVariables(true)) {
                    if (mTrip.id == null) {
                        RestClient.getTrip().create(mTrip, new Callback<Trip>() {
                            @Override
                            public void success(Trip trip, Response response) {
                                Utils.showToast(R.string.success);
                                // The server's copy replaces mTrip, so showFacebookShare, reached
                                // from the dialog below, builds its link with the new id.
                                mTrip = trip;
                                AnalyticsUtils.trackEvent(mTracker, AnalyticsUtils.CATEGORY_EDIT_TRIP, AnalyticsUtils.ACTION_EDIT_TRIP_SUCCESS, null, null);
                                ((FragmentActivity) Utils.getContext()).getSupportFragmentManager().popBackStack();
                                ((PassengerActivity)Utils.getContext()).viewTrip(trip, true);
                                // The context must be a PassengerActivity, as the casts above
                                // require; it shows the new trip before this dialog offers to
                                // share it.
                                new AlertDialog.Builder(Utils.getContext())
                                        .setTitle(R.string.post_to_facebook_title)
                                        .setMessage(R.string.post_to_facebook_message)
                                        .setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                showFacebookShare();
                                            }
                                        })
                                        .setNegativeButton(R.string.dialog_no, null)
                                        .show();
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                Utils.showToast(R.string.fail);
                                AnalyticsUtils.trackEvent(mTracker, AnalyticsUtils.CATEGORY_EDIT_TRIP, AnalyticsUtils.ACTION_EDIT_TRIP_FAILURE, null, null);
                            }
                        });
                    } else {
                        RestClient.getTrip().update(mTrip.id, mTrip, new Callback<Trip>() {
                            @Override
                            public void success(Trip trip, Response response) {
                                Utils.showToast(R.string.success);
                                mTrip = trip;
                                AnalyticsUtils.trackEvent(mTracker, AnalyticsUtils.CATEGORY_EDIT_TRIP, AnalyticsUtils.ACTION_EDIT_TRIP_SUCCESS, null, null);
                                ((FragmentActivity) Utils.getContext()).getSupportFragmentManager().popBackStack();
                                // Only a caller that passed an index receives the change, as an
                                // event carrying that index and the trip the server returned.
                                if (mIndex != null) {
                                    EventBus.getDefault().post(new TripChangedEvent(mIndex, mTrip));
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                Utils.showToast(R.string.fail);
                                AnalyticsUtils.trackEvent(mTracker, AnalyticsUtils.CATEGORY_EDIT_TRIP, AnalyticsUtils.ACTION_EDIT_TRIP_FAILURE, null, null);
                            }
                        });
                    }
                }
            }
        });

        // From here on, updateVariables reads the controls.
        mInitFinished = true;
        return view;
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The picker's month is zero-based like Calendar's, so it is shown plus one; day and month
        // are padded to two digits.
        mDateView.setText(String.format("%02d.%02d.%d", dayOfMonth, monthOfYear + 1, year));

        mYear = year;
        mMonth = monthOfYear;
        mDay = dayOfMonth;

        // Both the trip times and the share text are refreshed, so each date change shows up at
        // once in a new trip's message.
        updateTripTimes();
        updateTripAbout();
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
        // Seconds are ignored, and the time shows in 24-hour form, so an hour of 9 and a minute of
        // 5 appear as 09:05.
        mStartTimeView.setText(String.format("%02d:%02d", hourOfDay, minute));

        mStartH = hourOfDay;
        mStartM = minute;

        updateTripTimes();
        updateTripAbout();
    }

    /**
     * Writes the start and end time only once all five parts are known, and uses the same instant
     * for both.
     */
    private void updateTripTimes() {
        if (mYear != null && mMonth != null && mDay != null && mStartH != null && mStartM != null) {
            Calendar cal = Calendar.getInstance();
            cal.set(mYear, mMonth, mDay, mStartH, mStartM, 0);
            mTrip.startTime = cal.getTime();
            mTrip.endTime = cal.getTime();
        }
    }

    /**
     * Only new trips get a price filled in: first the last price for this direction, then for the
     * reverse direction, otherwise the field is cleared. Setting the text fires the price watcher,
     * which saves the shown price for the current direction.
     */
    private void updateTripPrice() {
        if (mTrip.id == null) {
            BigDecimal lastPrice = CityUtils.getLastPrice(mTrip.fromCity, mTrip.toCity);
            if (lastPrice != null) {
                mPrice.setText(lastPrice.toPlainString());
            } else {
                lastPrice = CityUtils.getLastPrice(mTrip.toCity, mTrip.fromCity);
                if (lastPrice != null) {
                    mPrice.setText(lastPrice.toPlainString());
                } else {
                    mPrice.setText("");
                }
            }
        }
    }

    /**
     * Copies the form into mTrip and reports whether it can be submitted; before setup finishes it
     * returns false without touching mTrip. Each toast turns toastErrors off, so a call shows at
     * most one error. With no date and an empty price, only the date error appears and the result
     * is false.
     */
    private boolean updateVariables(boolean toastErrors) {
        boolean result = false;
        if (mInitFinished) {
            result = true;

            // mYear alone stands for the date and mStartH for the time, because onCreate and the
            // picker callbacks set each group together.
            if (mYear == null) {
                if (toastErrors) {
                    Utils.showToast(R.string.error_trip_date_empty);
                    toastErrors = false;
                }
                result = false;
            } else if (mStartH == null) {
                if (toastErrors) {
                    Utils.showToast(R.string.error_trip_time_empty);
                    toastErrors = false;
                }
                result = false;
            } else {
                Calendar calStart = Calendar.getInstance();
                calStart.set(mYear, mMonth, mDay, mStartH, mStartM, 0);
                //cut millis
                calStart.setTimeInMillis((calStart.getTimeInMillis() / 1000) * 1000);
                mTrip.startTime = calStart.getTime();
                mTrip.endTime = mTrip.startTime;
            }

            // seatsLeft takes the spinner choice. A new trip's total seats equal it, while an
            // existing trip keeps its total.
            if (mSeats.getSelectedItem() != null) {
                mTrip.seatsLeft = (Integer)mSeats.getSelectedItem();
            }
            if (mTrip.id == null) {
                mTrip.seats = mTrip.seatsLeft;
            }

            try {
                // The price is parsed again from the field, and an unparsable value fails the
                // check.
                mTrip.price = new BigDecimal(mPrice.getText().toString());
            } catch (NumberFormatException e) {
                mTrip.price = null;
                if (toastErrors) {
                    Utils.showToast(R.string.error_trip_price_invalid);
                }
                result = false;
            }
        }
        return result;
    }

    private void updateTripAbout() {
        // Runs updateVariables without toasts so mTrip holds the latest values. Then, for new
        // trips only, and once date, time, both cities, seats and price are known, it writes the
        // formatted share message into mTrip.about and the about field, replacing any typed text.
        updateVariables(false);
        if (mTrip.id == null) {
            if (mDay != null && mMonth != null && mStartH != null && mStartM != null && mTrip.fromCity != null && mTrip.toCity != null &&
                    mTrip.seats != null && mTrip.price != null) {
                // The seats phrase comes from a plural resource chosen by the seat count, and the
                // price is written without an exponent.
                mTrip.about = Utils.getContext().getString(R.string.trip_facebook_share_message,
                        String.format("%s", DateUtils.shareDateFormat(mTrip.startTime)),
                        String.format("%02d:%02d", mStartH, mStartM),
                        String.format("%s-%s", mTrip.fromCity.localizedName, mTrip.toCity.localizedName),
                        Utils.getContext().getResources().getQuantityString(R.plurals.seats_for, mTrip.seats, mTrip.seats),
                        mTrip.price.toPlainString());
                mAbout.setText(mTrip.about);
            }
        }
    }

    /**
     * OK copies the trip text to the clipboard before opening the share dialog; No thanks opens
     * the dialog without copying.
     */
    private void showFacebookShareTextDialog() {
        new AlertDialog.Builder(Utils.getContext())
                .setTitle(R.string.facebook_post_help_title)
                .setMessage(R.string.facebook_post_help_message)
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        copyMessageToClipboard();
                        showFacebookShare();
                    }
                })
                .setNeutralButton(R.string.dialog_no_thanks, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        showFacebookShare();
                    }
                })
                .show();
    }

    private void copyMessageToClipboard() {
        // Puts mTrip.about on the clipboard as plain text labelled with the app name, then
        // confirms with a toast.
        ClipboardManager clipboard = (ClipboardManager) Utils.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(Utils.getContext().getString(R.string.app_name), mTrip.about);
        clipboard.setPrimaryClip(clip);
        Utils.showToast(R.string.trip_share_copied_to_clipboard);
    }

    private void showFacebookShare() {
        // Shares a link built from the trip URL resource and mTrip.id; the context must be an
        // Activity for the cast below.
        ShareContent shareContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(Utils.getContext().getString(R.string.trip_url, mTrip.id)))
                .build();
        ShareDialog.show((Activity) Utils.getContext(), shareContent);
    }
}
