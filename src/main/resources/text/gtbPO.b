English
Polski
Español
Français
Italiano
Português
OK
Tak
Nie
Dźwięk
Wczytywanie...
Naciśnij klawisz
Nowa gra
Kontynuuj
Opcje
Rekordy
Pomoc
Więcej gier
O grze
Jak grać
Samouczek
Wersja
Gra o świątecznej fabryce na telefony MIDP 2.0. Pilnuj fabryki i trzymaj prezenty w porządku.
Wyjść z gry?
Prezenty wchodzą z czterech stron i zawracają przy tobie. Strzelaj strzałkami lub 2, 4, 6, 8, zanim wyjdą: każdy, który ucieknie, kosztuje życie. Każdy strzał zużywa zapas twoich pracowników; lewy klawisz go uzupełnia. Naciśnij 5, by bohater wziął się do pracy.
Wersja
Następna gra
Zawsze
Nigdy
Pokazać samouczek?
Język
Usuń dane
Usunąć rekordy i zapisaną grę?
Dane usunięte.
Wpisz swoje imię
Gotów? Naciśnij 5, aby zacząć.
Następny poziom! Naciśnij 5, aby zacząć.
Poziom
ukończony
Sklep
pracowników
żyć
Szybkość
Dodatkowy pracownik
Dodatkowe życie
Większa szybkość
Sklep
Brawo!
Premia: jeszcze jeden pracownik!
Premia: jeszcze jedno życie!
Premia: większa szybkość!
Cena
Pieniądze
KONIEC GRY
Tym razem bez nowego rekordu.
Jesteś na miejscu
w rekordach!
Zakończ grę
Wyjdź
Opuścić grę? Możesz ją dokończyć później.
To imię ma rekord. Zastąpić go?
Pilnujesz fabryki ze środka. Prezenty wchodzą z czterech stron.
Strzelaj strzałkami lub 2, 4, 6, 8. Prezent, który znów wyjdzie, kosztuje życie.
U góry po lewej: twoje pieniądze i życia.
Na dole po lewej: twoi pracownicy. Każdy strzał zużywa ich zapas.
Gdy zapas się kończy, uzupełnij go lewym klawiszem.
Na dole po prawej: poziom, na którym jesteś.
Mały prezent: jeden strzał, $50.
Duży prezent: bierze go tylko duży strzał, $150.
Węgiel: nigdy do niego nie strzelaj, kosztuje życie.
Szef też strzela. Trafiaj go dużymi strzałami, aż jego pasek się zapełni: $500 i koniec poziomu.
U góry po prawej: bohater. Naciśnij 5, potem szybko dwa razy 5, by go pospieszyć. Gdy jest gotów, kierunek wystrzeli duży strzał. Powodzenia!
2-9: litery, 1: spacja, *: usuń
