package com.mindorks.placeholderview.$;

public final class R {
  private R() {}

  public static final class layout {
    public static final int ItemAlbum = 2131492977;

    public static final int ItemAlbumSong = 2131492979;

    public static final int ItemAlbumTitle = 2131492980;

    public static final int ItemEvent = 2131492982;

    public static final int ItemEventsHeader = 2131492983;

    public static final int ItemFanClub = 2131492984;

    public static final int ItemFanClubUser = 2131492985;

    public static final int ItemLoadMore = 2131492986;

    public static final int ItemNews = 2131492989;

    public static final int ItemPhoto = 2131492990;

    public static final int ItemPost = 2131493001;

    public static final int ItemSong = 2131492993;

    public static final int ItemStory = 2131492994;

    public static final int ItemTVChannel = 2131492995;

    public static final int ItemTVChannelVertical = 2131492996;

    public static final int ItemTVFilter = 2131492997;

    public static final int ItemTVGroup = 2131492998;

    public static final int ItemVideo = 2131492999;

    public static final int ItemWallGalleryImage = 2131493000;

    private layout() {}
  }

  public static final class id {
    public static final int checkbox = 2131296623;

    public static final int downloadIcon = 2131296603;

    public static final int mAlbum = 2131296599;

    public static final int mBtnAcceptUser = 2131296563;

    public static final int mBtnDeleteUseR = 2131296564;

    public static final int mBtnLikeIcon = 2131296584;

    public static final int mBtnPlay = 2131296628;

    public static final int mBtnSubscribe = 2131296548;

    public static final int mBtnSubscribe_1 = 2131296565;

    public static final int mBtnSubscribe_1_2 = 2131296629;

    public static final int mBtnSubscribe_1_2_3 = 2131296600;

    public static final int mBtnSubscribe_1_2_3_4 = 2131296609;

    public static final int mContainer = 2131296601;

    public static final int mContainer_1 = 2131296559;

    public static final int mContent = 2131296613;

    public static final int mContentPremium = 2131296611;

    public static final int mDate = 2131296612;

    public static final int mDate_1 = 2131296575;

    public static final int mDate_1_2 = 2131296587;

    public static final int mDay = 2131296556;

    public static final int mDescription = 2131296557;

    public static final int mDuration = 2131296630;

    public static final int mDuration_1 = 2131296604;

    public static final int mImage = 2131296588;

    public static final int mImageContainer = 2131296589;

    public static final int mImage_1 = 2131296581;

    public static final int mImage_1_2 = 2131296549;

    public static final int mImage_1_2_3 = 2131296566;

    public static final int mImage_1_2_3_4 = 2131296631;

    public static final int mImage_1_2_3_4_5 = 2131296614;

    public static final int mImage_1_2_3_4_5_6 = 2131296576;

    public static final int mImage_1_2_3_4_5_6_7 = 2131296605;

    public static final int mLikes = 2131296590;

    public static final int mMessage = 2131296591;

    public static final int mMonth = 2131296558;

    public static final int mPlaceHolderView = 2131296627;

    public static final int mPremiumCover = 2131296551;

    public static final int mPremiumCover_1 = 2131296568;

    public static final int mPremiumCover_1_2 = 2131296633;

    public static final int mPremiumImage = 2131296607;

    public static final int mPremiumOverlay = 2131296615;

    public static final int mProgress = 2131296593;

    public static final int mProgress_1 = 2131296582;

    public static final int mProgress_1_2 = 2131296552;

    public static final int mProgress_1_2_3 = 2131296569;

    public static final int mProgress_1_2_3_4 = 2131296634;

    public static final int mProgress_1_2_3_4_5 = 2131296616;

    public static final int mProgress_1_2_3_4_5_6 = 2131296577;

    public static final int mProgress_1_2_3_4_5_6_7 = 2131296608;

    public static final int mSubsType = 2131296560;

    public static final int mSubtitle = 2131296579;

    public static final int mTitle = 2131296554;

    public static final int mTitle_1 = 2131296571;

    public static final int mTitle_1_2 = 2131296636;

    public static final int mTitle_1_2_3 = 2131296606;

    public static final int mTitle_1_2_3_4 = 2131296618;

    public static final int mTitle_1_2_3_4_5 = 2131296580;

    public static final int mTitle_1_2_3_4_5_6 = 2131296561;

    public static final int mUserImage = 2131296596;

    public static final int mUserName = 2131296595;

    public static final int mYear = 2131296562;

    public static final int name = 2131296621;

    public static final int name_1 = 2131296625;

    public static final int name_1_2 = 2131296626;

    public static final int onClick = 2131296581;

    public static final int onClickOnDownload = 2131296603;

    public static final int onClickOnImage = 2131296588;

    public static final int onClickOnLike = 2131296583;

    public static final int onClickOnSubscribe = 2131296548;

    public static final int onClickOnSubscribe_1 = 2131296563;

    public static final int onClickOnSubscribe_1_2 = 2131296629;

    public static final int onClickOnSubscribe_1_2_3 = 2131296600;

    public static final int onClickOnSubscribe_1_2_3_4 = 2131296609;

    public static final int onClick_1 = 2131296553;

    public static final int onClick_1_2 = 2131296565;

    public static final int onClick_1_2_3 = 2131296564;

    public static final int onClick_1_2_3_4 = 2131296635;

    public static final int onClick_1_2_3_4_5 = 2131296601;

    public static final int onClick_1_2_3_4_5_6 = 2131296617;

    public static final int onClick_1_2_3_4_5_6_7 = 2131296620;

    public static final int onClick_1_2_3_4_5_6_7_8 = 2131296624;

    public static final int onClick_1_2_3_4_5_6_7_8_9 = 2131296578;

    public static final int onClick_1_2_3_4_5_6_7_8_9_10 = 2131296559;

    public static final int onClick_1_2_3_4_5_6_7_8_9_10_11 = 2131296592;

    public static final int picture = 2131296622;

    public static final int progress = 2131296602;

    public static final int scalableImageView = 2131296467;

    private id() {}
  }
}
