/*
 * Holds fourteen MyBudget fields, one per budget category, each exposed by a getter. There are no
 * setters or constructors, so the fields can only be filled by reflection, for example by a JSON
 * converter, and otherwise stay null. Every caller must therefore null-check each getter's result
 * before using it.
 */
package com.torbero.mgw.model;

/**
 * A wedding's budget: one entry per budget category, null where nothing is stored yet.
 */
public class BudgetData {

    private MyBudget weddingVenue;
    private MyBudget guestRoom;
    private MyBudget invitationCards;
    private MyBudget weddingDecorators;
    private MyBudget photoVideo;
    private MyBudget panditPurohit;
    private MyBudget makeup;
    private MyBudget realJewelry;
    private MyBudget fashionJewelry;
    private MyBudget bridalWear;
    private MyBudget groomWear;
    private MyBudget djMusic;
    private MyBudget transportation;
    private MyBudget others;

    public MyBudget getWeddingVenue() {
        return weddingVenue;
    }

    public MyBudget getGuestRoom() {
        return guestRoom;
    }

    public MyBudget getInvitationCards() {
        return invitationCards;
    }

    public MyBudget getWeddingDecorators() {
        return weddingDecorators;
    }

    public MyBudget getPhotoVideo() {
        return photoVideo;
    }

    public MyBudget getPanditPurohit() {
        return panditPurohit;
    }

    public MyBudget getMakeup() {
        return makeup;
    }

    public MyBudget getRealJewelry() {
        return realJewelry;
    }

    public MyBudget getFashionJewelry() {
        return fashionJewelry;
    }

    public MyBudget getBridalWear() {
        return bridalWear;
    }

    public MyBudget getGroomWear() {
        return groomWear;
    }

    public MyBudget getDjMusic() {
        return djMusic;
    }

    public MyBudget getTransportation() {
        return transportation;
    }

    public MyBudget getOthers() {
        return others;
    }
}
