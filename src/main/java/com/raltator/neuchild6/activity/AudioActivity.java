/*
 * Shows one book's audio series and keeps it in step with the shared AudioController player.
 * loadBook reads the Book extra and fetches the series over HTTP. On success it turns the result
 * into a playlist of AudioTrack items and fills the list. A playback listener bound in onCreate
 * and unbound in onDestroy then updates the highlighted row, cover, seek bar, disc rotation and
 * play button. Because books, playlist and adapter stay null until the request succeeds, every
 * handler checks books first, and most act only when AudioController reports this book's goods id
 * as the current playlist.
 */
package com.raltator.neuchild6.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindAnim;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.exoplayer2.Player;
import com.raltator.neuchild6.R;
import com.raltator.neuchild6.audio.AudioController;
import com.raltator.neuchild6.audio.AudioService;
import com.raltator.neuchild6.audio.AudioTrack;
import com.raltator.neuchild6.model.Book;
import com.raltator.neuchild6.model.Books;
import com.raltator.neuchild6.model.User;
import com.raltator.neuchild6.net.http.HttpManager;
import com.raltator.neuchild6.net.http.base.Request;
import com.raltator.neuchild6.utils.BaseLoadingPresenter;
import com.raltator.neuchild6.utils.BookUtils;
import com.raltator.neuchild6.utils.BottomSpaceDecoration;
import com.raltator.neuchild6.utils.ImageLoader;
import com.raltator.neuchild6.utils.UserStorage;

import java.util.List;

public class AudioActivity extends BaseActivity {

    public static final String EXTRA_BOOK = "book";

    @BindView(R.id.coverView)
    ImageView coverView;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.seekBar)
    SeekBar seekBar;

    @BindView(R.id.playOrPauseBtn)
    ImageButton playOrPauseBtn;

    @BindView(R.id.previousBtn)
    ImageButton previousBtn;

    @BindView(R.id.nextBtn)
    ImageButton nextBtn;

    @BindView(R.id.coverLayout)
    ViewGroup coverLayout;

    @BindAnim(R.anim.audio_disc_rotation)
    Animation diskRotationAnim;


    Book book;
    Books books;
    List<AudioTrack> playlist;
    AudioAdapter adapter;
    AudioTrack currentItem;

    /**
     * The book travels as a Serializable extra under EXTRA_BOOK and is read back in loadBook.
     */
    public static void start(Context context, Book book) {
        Intent intent = new Intent(context, AudioActivity.class);
        intent.putExtra(EXTRA_BOOK, book);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_audio);

        // The listener receives progress for whatever the shared player is playing, possibly
        // another book, so it checks the playlist before touching any view.
        AudioController.bindActivity(this, new AudioService.PlaybackListener() {
            @Override
            public void onPlaybackProgress(final AudioTrack track, int state, long positionMillis, long duration) {

                if (books == null || !AudioController.isCurrentPlaylist(books.getBook().getGoodsId())) {
                    return;
                }

                // The row highlight and cover are redrawn only when the track URL changes, not on
                // every tick; a null currentItem counts as a change, so the first callback after
                // the adapter exists sets it.
                if (adapter != null
                        && (currentItem == null || !track.getUrl().equals(currentItem.getUrl()))) {

                    currentItem = track;
                    adapter.setCurrentItem(currentItem);
                    adapter.notifyDataSetChanged();

                    ImageLoader.loadImage(coverView, currentItem.getCoverUrl(), 0, true);
                }

                // The duration check avoids dividing by zero. Example: position 30000 of duration
                // 120000 with a max of 100 gives 0.25 * 100 = progress 25.
                if (duration > 0L) {
                    seekBar.setProgress((int) (positionMillis / (float) duration * seekBar.getMax()));
                }

                // Rotation and button state follow AudioController.isPlaying() rather than the
                // state argument.
                updateCoverAnimation(AudioController.isPlaying());

                playOrPauseBtn.setSelected(AudioController.isPlaying());
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (books == null || !AudioController.isCurrentPlaylist(books.getBook().getGoodsId())) {
                    return;
                }

                // Only drags by the user seek; setProgress calls from the playback listener also
                // arrive here with fromUser false. Example: a duration of 120000 and a max of 100
                // give 1200 per step, so progress 25 seeks to 30000 ms.
                if (fromUser) {
                    AudioController.seekTo((long) ((float) AudioController.getDuration() / seekBar.getMax() * progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // When this book is not the current playlist nothing was sought, so the thumb
                // snaps back to zero on release.
                if (books == null || !AudioController.isCurrentPlaylist(books.getBook().getGoodsId())) {
                    seekBar.setProgress(0);
                }
            }
        });


        // A linear interpolator keeps the disc turning at a constant speed instead of easing in
        // and out.
        diskRotationAnim.setInterpolator(new LinearInterpolator());

        loadBook();
    }

    /**
     * The animation starts only when none is attached, so repeated progress callbacks do not
     * restart the spin from its first frame.
     */
    private void updateCoverAnimation(boolean playing) {
        if (playing) {
            if (coverView.getAnimation() == null) {
                coverView.startAnimation(diskRotationAnim);
            }
        } else {
            coverView.clearAnimation();
        }
    }

    @OnClick({R.id.playOrPauseBtn, R.id.previousBtn, R.id.nextBtn, R.id.constraintLayout})
    public void onClick(View v) {
        // A constraintLayout click matches no case and so has no effect here.
        switch (v.getId()) {
            case R.id.previousBtn:
                if (books == null || !AudioController.isCurrentPlaylist(books.getBook().getGoodsId())) {
                    return;
                }

                AudioController.skipToPrevious();
                break;
            case R.id.playOrPauseBtn:
                // Unlike skip, play or pause only needs the series to be loaded, not to be the
                // current playlist; it hands this book's id and playlist to playFrom.
                if (books == null || books.getBook() == null) {
                    return;
                }

                AudioController.playFrom(books.getBook().getGoodsId(), playlist, -1);
                break;
            case R.id.nextBtn:
                if (books == null || !AudioController.isCurrentPlaylist(books.getBook().getGoodsId())) {
                    return;
                }

                AudioController.skipToNext();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the bindActivity call in onCreate.
        AudioController.unbindActivity(this);
    }

    private void loadBook() {
        // A missing extra yields null, and the screen then keeps its layout with no title, cover
        // or list.
        book = (Book) getIntent().getSerializableExtra(EXTRA_BOOK);
        if (book == null) {
            return;
        }

        setTitle(book.getGoodsName());

        ImageLoader.loadImage(coverView, book.getGoodsThumb(), 0, true);

        User user = UserStorage.getUser(this);

        // The series id is the book's goods id sent as a string, and the user id is added only
        // when a user is stored.
        Request<Books> request = HttpManager.get("children/series", Books.class)
                .addParam("isAudio", "1")
                .addParam("series", "" + book.getGoodsId());
        if (user != null) {
            request.addParam("user", user.getUserId());
        }

        request.execute(new BaseLoadingPresenter<Books>(this) {
            @Override
            public void onSuccess(@NonNull Books books, @Nullable Object extra) {
                // On success the repeat mode is set before the list is built, and the response is
                // stored in the books field, which the handlers check.
                AudioController.setRepeatMode(Player.REPEAT_MODE_ALL);

                AudioActivity.this.books = books;
                // The adapter receives this same list object, so row positions equal the indices
                // that playAt receives.
                playlist = BookUtils.toAudioTracks(AudioActivity.this.books.getBooks());

                adapter = new AudioAdapter(AudioActivity.this.books.getBook().getGoodsId(), playlist);

                recyclerView.setLayoutManager(new LinearLayoutManager(self));
                recyclerView.addItemDecoration(new BottomSpaceDecoration(self));
                recyclerView.setAdapter(adapter);

                // If the player is already active on this series, the highlight, cover and seek
                // position are restored at once instead of waiting for the next progress callback.
                if (AudioActivity.this.books != null && AudioController.isCurrentPlaylist(AudioActivity.this.books.getBook().getGoodsId())
                        && AudioController.isActive()) {

                    currentItem = AudioController.getCurrentTrack();
                    adapter.setCurrentItem(currentItem);
                    adapter.notifyDataSetChanged();

                    ImageLoader.loadImage(coverView, currentItem.getCoverUrl(), 0, true);

                    // The same ratio as the playback listener, read straight from the controller.
                    seekBar.setProgress((int) ((AudioController.getCurrentPosition() / (float) AudioController.getDuration()) * seekBar.getMax()));
                }
            }

            // A failed request leaves books null, so the controls guarded by the books checks stay
            // inert.
            @Override
            public void onFailure(int errorCode, @Nullable String msg, @Nullable Object extra) {

            }
        });
    }

    /**
     * Lists the tracks of one book and highlights the one matching currentItem; tapping a title
     * plays that row through playAt with the stored book id.
     */
    static class AudioAdapter extends RecyclerView.Adapter<AudioActivity.AudioViewHolder> {

        int bookId;
        List<AudioTrack> items;
        AudioTrack currentItem;

        public AudioAdapter(int bookId, List<AudioTrack> items) {
            this.bookId = bookId;
            this.items = items;
        }

        public void setCurrentItem(AudioTrack currentItem) {
            this.currentItem = currentItem;
        }

        @Override
        public int getItemCount() {
            // A null list shows zero rows instead of throwing.
            return items == null ? 0 : items.size();
        }

        @NonNull
        @Override
        public AudioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AudioViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.autio_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final AudioViewHolder holder, int position, @NonNull List<Object> payloads) {
            // The base version forwards to the two-argument onBindViewHolder, so partial and full
            // binds both run the full rebind below.
            super.onBindViewHolder(holder, position, payloads);
        }

        @Override
        public void onBindViewHolder(@NonNull final AudioViewHolder holder, int position) {
            final AudioTrack track = items.get(holder.getAdapterPosition());

            holder.titleView.setText(track.getTitle());
            holder.timeView.setText(track.getFormattedDuration());
            holder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not captured at bind time, so
                    // it reflects where the row sits after any later changes.
                    AudioController.playAt(bookId, items, holder.getAdapterPosition(), false);
                }
            });

            // Matching is by URL, so a track object obtained from AudioController still matches
            // the row built from the same URL. Both branches set icon and bold state because
            // recycled holders keep the previous row's styling.
            if (currentItem != null && track.getUrl().equals(currentItem.getUrl())) {
                holder.iconView.setVisibility(View.VISIBLE);
                BookUtils.setTextBold(holder.titleView, true);
                BookUtils.setTextBold(holder.timeView, true);
            } else {
                holder.iconView.setVisibility(View.INVISIBLE);
                BookUtils.setTextBold(holder.titleView, false);
                BookUtils.setTextBold(holder.timeView, false);
            }
        }
    }

    static class AudioViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iconView)
        ImageView iconView;

        @BindView(R.id.titleView)
        TextView titleView;

        @BindView(R.id.timeView)
        TextView timeView;

        public AudioViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the three fields below from the row's views.
            ButterKnife.bind(this, itemView);
        }
    }
}
