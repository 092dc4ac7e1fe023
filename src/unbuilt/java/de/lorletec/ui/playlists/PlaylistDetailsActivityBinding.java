/*
 * Gives an activity one set of named view fields over two different generated layouts, chosen by a
 * flag. The constructor inflates either the auto or the regular playlist layout and passes it to
 * the matching bind method, which first runs the base implementation and then copies that layout's
 * views into the fields here. Only the fields that the chosen layout provides get set; the rest
 * stay null, so callers have to know which mode they are in before touching a field.
 */
package de.lorletec.ui.playlists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.alsavio.ui.ExoPlayerView;

import de.lorletec.databinding.ActivityPlaylistAutoBinding;
import de.lorletec.databinding.ActivityPlaylistBinding;
import de.lorletec.ui.gyms.BaseDetailsActivityBinding;
import de.lorletec.view.ClockTextView;
import de.lorletec.view.TextViewPercentage;

import eightbitlab.com.blurview.BlurView;

public class PlaylistDetailsActivityBinding extends BaseDetailsActivityBinding {

    public ProgressBar progressBar;

    public TextView titleView;
    public ExoPlayerView playerView;
    public Button actionButton2;

    public ViewGroup contentContainer;
    public ViewGroup actionContainer;
    public View divider;
    public TextView subtitleView;
    public ImageView coverImage;
    public TextView nameView;
    /**
     * The four stats views, detailsGroup, infoContainer, mapContainer, webView and blurView are
     * filled only by bindPlaylistAuto.
     */
    public TextViewPercentage statsPercentageFirst;
    public TextViewPercentage statsPercentageSecond;
    public TextViewPercentage statsPercentageThird;
    public TextViewPercentage statsPercentageFourth;
    public Group detailsGroup;

    public ViewGroup infoContainer;
    /**
     * Set only by bindPlaylist; the auto layout fills clockView, countView, dateView and timeView
     * instead.
     */
    public TextView clockTextView;
    public TextView countTextView;
    public TextView dateTextView;
    public TextView timeTextView;
    public ViewGroup tagsContainer;
    public ViewGroup trainersContainer;
    public ViewGroup mapContainer;

    public ClockTextView clockView;
    public TextView countView;
    public TextView dateView;
    public TextView timeView;
    public View separatorView;

    /**
     * The author and contact views and the three icons are filled only by bindPlaylist.
     */
    public TextView authorView;
    public TextView addressView;
    public TextView emailView;
    public TextView phoneView;
    public ImageView firstIcon;
    public ImageView secondIcon;
    public ImageView thirdIcon;

    public WebView webView;

    public BlurView blurView;

    /**
     * Exactly one of the two bind methods runs, so the fields belonging to the other layout stay
     * null for the object's lifetime.
     */
    public PlaylistDetailsActivityBinding(boolean isAuto, LayoutInflater inflater) {

        if (isAuto) {
            bindPlaylistAuto(ActivityPlaylistAutoBinding.inflate(inflater));
        } else {
            bindPlaylist(ActivityPlaylistBinding.inflate(inflater));
        }
    }

    @Override
    protected void bindPlaylist(ActivityPlaylistBinding binding) {
        // The base implementation runs first, then this class takes its own references from the
        // same binding object.
        super.bindPlaylist(binding);

        progressBar = binding.A;
        titleView = binding.t;
        playerView = binding.z;
        actionButton2 = binding.w;

        contentContainer = binding.M;
        actionContainer = binding.j;
        divider = binding.f;
        subtitleView = binding.L;
        coverImage = binding.y;
        nameView = binding.g;

        clockTextView = binding.C;
        countTextView = binding.r;
        dateTextView = binding.O;
        timeTextView = binding.P;

        tagsContainer = binding.H;

        phoneView = binding.e;
        emailView = binding.k;
        addressView = binding.E;
        firstIcon = binding.b;
        secondIcon = binding.m;
        thirdIcon = binding.c;

        trainersContainer = binding.l;
        authorView = binding.u;
    }

    @Override
    protected void bindPlaylistAuto(ActivityPlaylistAutoBinding binding) {
        // Same order as bindPlaylist: base first, then the auto layout's views; nameView,
        // tagsContainer, trainersContainer and the contact fields remain null in this mode.
        super.bindPlaylistAuto(binding);

        progressBar = binding.m;

        titleView = binding.h;
        playerView = binding.l;
        actionButton2 = binding.i;

        contentContainer = binding.L;
        actionContainer = binding.g;
        divider = binding.c;
        subtitleView = binding.K;
        coverImage = binding.k;
        statsPercentageFirst = binding.H;
        statsPercentageSecond = binding.B;
        statsPercentageThird = binding.I;
        statsPercentageFourth = binding.F;
        detailsGroup = binding.E;

        infoContainer = binding.d;
        mapContainer = binding.C;

        clockView = binding.o;
        countView = binding.r;
        dateView = binding.t;
        timeView = binding.v;
        separatorView = binding.w;

        webView = binding.e;

        blurView = binding.b;
    }
}
